package com.seltavio.nezhacollege.bean;

import java.io.Serializable;

/**
 * A course a student takes, as listed with the student.
 */
public class CourseItemBean implements Serializable {
    /**
     * Serializable lets it travel in Intent extras. The snake_case field name stays as written.
     */
    public String course_name;

    public String getCourse_name() {
        return course_name;
    }
}
