package com.hz.wzsdk.common.http;

/**
 * The envelope of REST services outside the wz API: code 0 means success, result holds the data.
 */
public class BaseRestfulResultBean<T> {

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

    public boolean getError() {
        return code != 0;
    }
}
