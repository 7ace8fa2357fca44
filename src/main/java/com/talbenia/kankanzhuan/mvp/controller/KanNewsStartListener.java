package com.talbenia.kankanzhuan.mvp.controller;

/**
 * Tells the host whether the news page could be opened.
 */
public interface KanNewsStartListener {

    void onSuccess();

    void onFailed(int code, String msg);
}
