/*
 * Holds one date's works of a student, the teacher's comment on that day, and the works
 * themselves, each an image or a video with its address. Every field is public and also has a
 * plain getter and setter.
 */
package com.seltavio.nezhacollege.bean;

import java.util.List;

/**
 * A day's works of a student with the teacher's comment.
 */
public class StuWorksRecordBean {
    public String date;
    public String comment;
    /**
     * Stays null when the data carries no works list; nothing here replaces it with an empty list.
     */
    public List<WorksRecordBean> worksList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<WorksRecordBean> getWorksList() {
        return worksList;
    }

    public void setWorksList(List<WorksRecordBean> worksList) {
        this.worksList = worksList;
    }

    /**
     * One work: type "image" or "video", and its address.
     */
    public static class WorksRecordBean {
        public String type;
        public String url;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
