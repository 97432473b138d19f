/*
 * Holds a person's profile: name, user_name, group, rule, image, an int gender and a wx_bind flag,
 * each with a getter and a setter. It implements Serializable, and every field is a String, int or
 * boolean, so an instance can be put into a Bundle or an Intent extra as a whole.
 */
package com.seltavio.nezhacollege.bean;

import java.io.Serializable;

public class PersonalInfoBean implements Serializable {

    public String group;
    public int gender;
    public String name;
    public String rule;
    public String user_name;
    public String image;
    /**
     * The boolean getter takes the isX form, which gives the name isWx_bind().
     */
    public boolean wx_bind;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isWx_bind() {
        return wx_bind;
    }

    public void setWx_bind(boolean wx_bind) {
        this.wx_bind = wx_bind;
    }
}
