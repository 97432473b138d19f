package com.seltavio.nezhacollege.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the image store: a date header (item type 1098, an entry the server sends without
 * an image code before the first image of each date) or an uploaded image (1099). checked is the
 * row's selection on this screen.
 */
public class ImageItemBean implements MultiItemEntity {
    public int id;
    public String code;
    public String url;
    public String date;
    public int itemType;
    /**
     * checked is local screen state only, and starts false.
     */
    public boolean checked;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int getItemType() {
        // A null code always makes a header, whatever itemType holds. An image reports itemType,
        // which must be 1099 to match the adapter's image layout.
        return code == null ? 1098 : itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
