package com.seltavio.nezhacollege.bean;

/**
 * One course of the "courses" configuration list.
 */
public class CourseBean {
    /**
     * These are read-only getters; the public fields are set directly, without setters.
     */
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
