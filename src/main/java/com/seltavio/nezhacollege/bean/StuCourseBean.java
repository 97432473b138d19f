package com.seltavio.nezhacollege.bean;

/**
 * A course offered in the course picker; checked is its state there.
 */
public class StuCourseBean {
    /**
     * courseId has only a setter; the picker reads courseName and checked.
     */
    public int courseId;
    public String courseName;
    /**
     * This starts false until setChecked runs.
     */
    public boolean checked;

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
