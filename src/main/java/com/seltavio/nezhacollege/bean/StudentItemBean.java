/*
 * Describes one student with the same image, name, from, gender, group and letter fields as
 * StuWaitBean's StudentBean. It adds an id, a checked flag, search_words, a list of
 * CourseItemBean, and grade, create_time and last_visit as strings. It implements Serializable, so
 * serializing an instance succeeds only if the courses list and each CourseItemBean in it are
 * serializable too.
 */
package com.seltavio.nezhacollege.bean;

import java.io.Serializable;
import java.util.List;

public class StudentItemBean implements Serializable{

    public int id;
    public String image;
    public String name;
    public int from;
    public int gender;
    public String group;
    public String letter;
    /**
     * checked is stored on the item itself, so it is serialized along with the other fields.
     */
    public boolean checked;
    public String search_words;
    public List<CourseItemBean> courses;
    public String grade;
    /**
     * create_time and last_visit are kept as strings, and nothing here parses them into dates.
     */
    public String create_time;
    public String last_visit;

    public List<CourseItemBean> getCourses() {
        return courses;
    }

    public void setCourses(List<CourseItemBean> courses) {
        this.courses = courses;
    }

    public String getSearch_words() {
        return search_words;
    }

    public void setSearch_words(String search_words) {
        this.search_words = search_words;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getLast_visit() {
        return last_visit;
    }

    public void setLast_visit(String last_visit) {
        this.last_visit = last_visit;
    }
}
