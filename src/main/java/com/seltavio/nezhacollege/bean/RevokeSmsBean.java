/*
 * Carries a single public int, time, with no accessors; it is zero until assigned.
 */
package com.seltavio.nezhacollege.bean;

public class RevokeSmsBean {

    public int time;

}
