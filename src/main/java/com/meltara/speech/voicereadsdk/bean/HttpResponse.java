package com.meltara.speech.voicereadsdk.bean;

/**
 * Body of every voice-read API answer: a result code, a message and the typed data.
 */
public class HttpResponse<T> {

    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
