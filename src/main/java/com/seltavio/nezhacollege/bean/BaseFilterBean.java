package com.seltavio.nezhacollege.bean;

/**
 * One option of a filter group; selected is the option's state in the filter dialog.
 */
public class BaseFilterBean {
    public int id;
    public String name;
    /**
     * This is a plain field that starts false. It is not reset when the same object is shown
     * again.
     */
    public boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
