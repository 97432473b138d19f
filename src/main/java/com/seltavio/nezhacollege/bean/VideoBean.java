/*
 * Plain mutable record for one recorded video: its identity, recording time, local file and cover
 * paths, and its upload state, uploaded byte count and remote URL. The fields are public and also
 * reached through getters and setters, so both routes read and write the same values. Nothing here
 * checks or derives any value.
 */
package com.seltavio.nezhacollege.bean;

public class VideoBean {

    public String id;
    public String name;
    /**
     * 录制日期
     */
    public long date;
    /**
     * 路径
     */
    public String path;
    /**
     * 封面路径(本地)
     */
    public String coverPath;
    /**
     * 上传状态
     */
    public int uploadState;
    /**
     * 上传进度
     */
    public long uploadByte;
    /**
     * 远端url
     */
    public String remoteUrl;


    /**
     * Stores all eight values exactly as given, in declaration order. No argument is checked, so
     * null strings and any upload state or byte count are kept unchanged.
     */
    public VideoBean(String id, String name, long date, String path, String coverPath, int uploadState, long uploadByte, String remoteUrl) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.path = path;
        this.coverPath = coverPath;
        this.uploadState = uploadState;
        this.uploadByte = uploadByte;
        this.remoteUrl = remoteUrl;
    }

    /**
     * Leaves every field at its default: null strings and a zero date, upload state and byte
     * count. Callers fill it through the setters or direct field writes.
     */
    public VideoBean() {
    }

    public String getCoverPath() {
        return coverPath;
    }

    public long getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public long getUploadByte() {
        return uploadByte;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setUploadByte(long uploadByte) {
        this.uploadByte = uploadByte;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }
}
