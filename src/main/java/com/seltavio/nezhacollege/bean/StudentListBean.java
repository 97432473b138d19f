/*
 * Page of StudentItemBean records with is_over, next_id and total. It has the same paging fields
 * as StuWaitBean, but its list holds full StudentItemBean objects rather than ListBean wrappers.
 */
package com.seltavio.nezhacollege.bean;

import java.util.List;

public class StudentListBean {

    public boolean is_over;
    public int next_id;
    public int total;
    public List<StudentItemBean> list;

    public boolean isIs_over() {
        return is_over;
    }

    public void setIs_over(boolean is_over) {
        this.is_over = is_over;
    }

    public int getNext_id() {
        return next_id;
    }

    public void setNext_id(int next_id) {
        this.next_id = next_id;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<StudentItemBean> getList() {
        return list;
    }

    public void setList(List<StudentItemBean> list) {
        this.list = list;
    }


}
