package com.seltavio.nezhacollege.base;

/**
 * Every answer of the backend: {error, message, data}; error 0 is success.
 */
public class BaseBean<T> {
    public int error;
    public String message;
    /**
     * T is the payload type of each endpoint; on failure, data is whatever the answer held.
     */
    public T data;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
