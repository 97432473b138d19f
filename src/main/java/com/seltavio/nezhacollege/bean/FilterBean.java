/*
 * Groups a list of BaseFilterBean entries under a type label and a numeric typeId; the accessors
 * only read or write the public fields, so filterList is null until set.
 */
package com.seltavio.nezhacollege.bean;

import java.util.List;

public class FilterBean {


    public String type;
    public List<BaseFilterBean> filterList;
    public int typeId;

    public List<BaseFilterBean> getFilterList() {
        return filterList;
    }

    public String getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setFilterList(List<BaseFilterBean> filterList) {
        this.filterList = filterList;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

}
