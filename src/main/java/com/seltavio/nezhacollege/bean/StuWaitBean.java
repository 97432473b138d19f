/*
 * A page of ListBean items, with is_over, next_id and total stored beside the list. Each ListBean
 * pairs its own id with a student_id and a nested StudentBean that holds the student's image,
 * name, from, gender, group and letter. All of these classes use public fields with accessors that
 * read or write them directly.
 */
package com.seltavio.nezhacollege.bean;

import java.util.List;

public class StuWaitBean {

    public boolean is_over;
    public int next_id;
    public int total;
    /**
     * Items are the nested ListBean declared below. The ListBean inside ImageListBean is a
     * different class that shares the same simple name.
     */
    public List<ListBean> list;

    public boolean isIs_over() {
        return is_over;
    }

    public void setIs_over(boolean is_over) {
        this.is_over = is_over;
    }

    public int getNext_id() {
        return next_id;
    }

    public void setNext_id(int next_id) {
        this.next_id = next_id;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * id identifies this entry and student_id the student. They are separate fields, and nothing
     * here checks them against the nested student.
     */
    public static class ListBean {

        public int id;
        public int student_id;
        public StudentBean student;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public StudentBean getStudent() {
            return student;
        }

        public void setStudent(StudentBean student) {
            this.student = student;
        }

        /**
         * StudentBean has no id field of its own, so the student's id is available only as the
         * enclosing ListBean's student_id.
         */
        public static class StudentBean {

            public String image;
            public String name;
            public int from;
            public int gender;
            public String group;
            public String letter;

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
        }
    }
}
