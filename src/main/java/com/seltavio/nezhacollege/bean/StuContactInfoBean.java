/*
 * Holds a parent contact made of a name, a phone number and a nested StuParentsRelationBean for
 * the relation. The nested type keeps a relation id, a relation name and a checked flag, each with
 * plain accessors.
 */
package com.seltavio.nezhacollege.bean;

public class StuContactInfoBean {

    public String parentsName;
    public StuParentsRelationBean parentsRelationBean;
    public String parentsPhone;

    public String getParentsName() {
        return parentsName;
    }

    public void setParentsName(String parentsName) {
        this.parentsName = parentsName;
    }

    public StuParentsRelationBean getParentsRelationBean() {
        return parentsRelationBean;
    }

    public void setParentsRelationBean(StuParentsRelationBean parentsRelationBean) {
        this.parentsRelationBean = parentsRelationBean;
    }

    public String getParentsPhone() {
        return parentsPhone;
    }

    public void setParentsPhone(String parentsPhone) {
        this.parentsPhone = parentsPhone;
    }

    /**
     * Static nested class, so it can be created without an enclosing StuContactInfoBean. Each
     * relation object has its own checked flag, so setting one to true leaves the others as they
     * are unless the caller clears them.
     */
    public static class StuParentsRelationBean {

        public boolean checked;
        public int parentsRelationId;
        public String parentsRelationName;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getParentsRelationId() {
            return parentsRelationId;
        }

        public void setParentsRelationId(int parentsRelationId) {
            this.parentsRelationId = parentsRelationId;
        }

        public String getParentsRelationName() {
            return parentsRelationName;
        }

        public void setParentsRelationName(String parentsRelationName) {
            this.parentsRelationName = parentsRelationName;
        }
    }
}
