/*
 * Record pairing an id and a name with a CustomerTypeBean and a StuCourseBean; every field is
 * public and also has a getter and a setter that read or write it directly, with no checks.
 */
package com.seltavio.nezhacollege.bean;

public class CusRVistiBean {

    public int id;
    public String name;
    public CustomerTypeBean customType;
    public StuCourseBean courseInfo;


    public StuCourseBean getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(StuCourseBean courseInfo) {
        this.courseInfo = courseInfo;
    }

    public CustomerTypeBean getCustomType() {
        return customType;
    }

    public void setCustomType(CustomerTypeBean customType) {
        this.customType = customType;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
