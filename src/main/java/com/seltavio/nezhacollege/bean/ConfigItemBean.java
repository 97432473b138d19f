package com.seltavio.nezhacollege.bean;

/**
 * One entry of the "froms" or "groups" configuration lists.
 */
public class ConfigItemBean {
    /**
     * There are no setters; the public fields are filled directly.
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
