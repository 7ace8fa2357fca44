package com.talbenia.kankanzhuan.net.interfaces;

/**
 * Answer of one HttpClient request: the body text, or a code and message on failure.
 */
public interface NetCallback {

    void success(String response);

    void failed(int code, String msg);
}
