/*
 * Generic response wrapper with a status code, a message text and a typed result, all read through
 * getters.
 */
package com.nortedex.qht.model;

/**
 * 接口返回消息，code为0表示成功
 */
public class Msg<T> {
    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
