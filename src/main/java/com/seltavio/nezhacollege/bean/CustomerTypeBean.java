package com.seltavio.nezhacollege.bean;

/**
 * A customer level that a student can be given.
 */
public class CustomerTypeBean {
    /**
     * id has a setter but no getter; only name is read back.
     */
    public int id;
    public String name;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
