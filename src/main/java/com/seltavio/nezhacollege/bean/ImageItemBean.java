package com.seltavio.nezhacollege.bean;

/**
 * One row of the image store: a date header (item type 1098) or an uploaded image (1099).
 * checked is the row's selection on this screen.
 */
public class ImageItemBean {
    public int id;
    public String code;
    public String url;
    public String date;
    public int itemType;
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

    public int getItemType() {
        return itemType;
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
