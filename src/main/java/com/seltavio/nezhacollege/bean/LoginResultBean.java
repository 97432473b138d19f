package com.seltavio.nezhacollege.bean;

/**
 * Holds a user record together with its token. Fields stay unset, so null, or 0 for gender, until
 * a setter runs.
 */
public class LoginResultBean {

    /**
     * Both fields start null, so getUser and getToken can return null before their setters run.
     */
    private UserBean user;
    private String token;

    public UserBean getUser() {
        return user;
    }

    /**
     * This keeps the given object itself, not a copy; later changes to that UserBean show through
     * here.
     */
    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Static nested class, so it can be created without an outer LoginResultBean instance. Field names
     * such as group_str are kept exactly as written; a mapper that binds by field name would stop
     * filling a renamed field.
     */
    public static class UserBean {

        private String name;
        private String image;
        private String school;
        private String group_str;
        /**
         * gender is a primitive int, so when no value has been set it reads 0, never null.
         */
        private int gender;

      public   int getGender() {
            return gender;
        }

        public  String getImage() {
            return image;
        }

        public  String getName() {
            return name;
        }

        public  String getSchool() {
            return school;
        }

        public  String getGroup_str() {
            return group_str;
        }

        /**
         * Any int is accepted here; no range is checked.
         */
        public   void setGender(int gender) {
            this.gender = gender;
        }

        public  void setGroup_str(String group_str) {
            this.group_str = group_str;
        }

        public  void setImage(String image) {
            this.image = image;
        }

        public   void setName(String name) {
            this.name = name;
        }

        public  void setSchool(String school) {
            this.school = school;
        }
    }
}
