/*
 * Holds the server's fields for one video (id, code, url, cover, date) together with the state the
 * video store keeps for it: whether it is checked, the comment typed for it and the student chosen
 * for it. The store's rows show the chosen student's name and the comment, or prompt text when
 * these are null or empty.
 */
package com.seltavio.nezhacollege.bean;

/**
 * One uploaded video of the video store. checked, comment and designateStu are what the user
 * picks for it on that screen.
 */
public class VideoItemBean {
    public int id;
    public String code;
    public String url;
    public String cover;
    public String date;
    public boolean checked;
    public String comment;
    /**
     * Stays null until a student is picked; the video store row then shows a prompt instead of a
     * name.
     */
    public StudentItemBean designateStu;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public String getDate() {
        return date;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public StudentItemBean getDesignateStu() {
        return designateStu;
    }

    public void setDesignateStu(StudentItemBean designateStu) {
        this.designateStu = designateStu;
    }
}
