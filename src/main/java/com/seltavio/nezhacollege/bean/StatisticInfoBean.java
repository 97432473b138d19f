/*
 * Holds two lists, x of String and y of Integer; nothing here checks that their lengths match.
 */
package com.seltavio.nezhacollege.bean;

import java.util.List;

public class StatisticInfoBean {

    public List<String> x;
    public List<Integer> y;

    public List<String> getX() {
        return x;
    }

    public void setX(List<String> x) {
        this.x = x;
    }

    public List<Integer> getY() {
        return y;
    }

    public void setY(List<Integer> y) {
        this.y = y;
    }
}
