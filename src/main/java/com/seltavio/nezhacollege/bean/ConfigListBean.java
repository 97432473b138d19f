/*
 * Holds three lists, courses of CourseBean and froms and groups of ConfigItemBean, with plain
 * getters and setters; each list is stored as given and stays null until set.
 */
package com.seltavio.nezhacollege.bean;

import java.util.List;

public class ConfigListBean {

    public List<CourseBean> courses;
    public List<ConfigItemBean> froms;
    public List<ConfigItemBean> groups;

    public List<CourseBean> getCourses() {
        return courses;
    }

    public void setCourses(List<CourseBean> courses) {
        this.courses = courses;
    }

    public List<ConfigItemBean> getFroms() {
        return froms;
    }

    public void setFroms(List<ConfigItemBean> froms) {
        this.froms = froms;
    }

    public List<ConfigItemBean> getGroups() {
        return groups;
    }

    public void setGroups(List<ConfigItemBean> groups) {
        this.groups = groups;
    }

}
