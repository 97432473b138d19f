package com.seltavio.nezhacollege.bean;

/**
 * An uploaded image: its resource code and its address.
 */
public class UploadImageBean {
    /**
     * There are only getters; both public fields are set directly.
     */
    public String code;
    public String url;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
