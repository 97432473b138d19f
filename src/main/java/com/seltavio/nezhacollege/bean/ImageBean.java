/*
 * Describes one image by its id, name, date, local path and thumbnail path, its upload progress as
 * uploadState and uploadByte, and remoteUrl. The eight-argument constructor fills every field in
 * one call, while the empty constructor leaves strings null and numbers zero so that the setters
 * can fill them one at a time.
 */
package com.seltavio.nezhacollege.bean;

public class ImageBean {

    public String id;
    public long date;
    public long uploadByte;
    public int uploadState;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String name;
    public String path;
    public String thumbnailPath;

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    /**
     * Argument order differs from field order: date comes third and remoteUrl last. Because date
     * and uploadByte are both long, passing them in swapped positions still compiles and silently
     * stores the wrong values.
     */
    public ImageBean(String id, String name, long date, String path, String thumbnailPath, int uploadState, long uploadByte, String remoteUrl) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.path = path;
        this.thumbnailPath = thumbnailPath;
        this.uploadState = uploadState;
        this.uploadByte = uploadByte;
        this.remoteUrl = remoteUrl;
    }

    public String remoteUrl;

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public long getUploadByte() {
        return uploadByte;
    }

    public void setUploadByte(long uploadByte) {
        this.uploadByte = uploadByte;
    }

    public ImageBean() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDate() {
        return date;
    }

    public String getPath() {
        return path;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
