package com.chad.library.adapter.base.provider;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's row provider: one row kind of a
 * MultipleItemRvAdapter.
 */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);
}
