package com.calvimex.pinche.bean;

/**
 * The server's reply envelope: {status, message, data}.
 */
public class BaseBean<T> {
    /**
     * Only status and data have getters.
     */
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
