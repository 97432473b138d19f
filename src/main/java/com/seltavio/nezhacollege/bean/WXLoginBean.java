/*
 * Carries a login result: whether the account is bound, a session key and a token. These are
 * public fields with matching getters and setters that store values unchecked.
 */
package com.seltavio.nezhacollege.bean;

public class WXLoginBean {

    public boolean bind;
    public String session_key;
    public String token;

    public String getSession_key() {
        return session_key;
    }

    public String getToken() {
        return token;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
