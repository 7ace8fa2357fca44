package com.talbenia.kankanzhuan.mvp.controller;

/**
 * Outcome of KanNewsSDK.login: success once both the app check and the channel request succeed.
 */
public interface LoginCallListener {

    void onSuccess();

    void onFailed(int code, String msg);
}
