package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's row with a kind (not served).
 */
public interface MultiItemEntity {
    int getItemType();
}
