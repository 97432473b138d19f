/*
 * Holds one page of a video list: its items, a total count, the id to request next and a flag for
 * whether the list is over. The fields keep their snake_case names and can be read directly or
 * through the getters and setters, which neither copy nor check anything.
 */
package com.seltavio.nezhacollege.bean;

import java.util.List;

public class VideoListBean {

    public boolean is_over;
    public List<VideoItemBean> list;
    public int total;
    public int next_id;


    public List<VideoItemBean> getList() {
        return list;
    }

    public int getNext_id() {
        return next_id;
    }

    public int getTotal() {
        return total;
    }

    public boolean isIs_over() {
        return is_over;
    }

    public void setIs_over(boolean is_over) {
        this.is_over = is_over;
    }

    public void setList(List<VideoItemBean> list) {
        this.list = list;
    }

    public void setNext_id(int next_id) {
        this.next_id = next_id;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
