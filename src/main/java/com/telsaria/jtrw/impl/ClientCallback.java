package com.telsaria.jtrw.impl;

/**
 * What the task page hears of its web view's loading.
 */
public interface ClientCallback {

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onReceivedError(String description, int errorCode, String failUrl);

    void onReceivedHttpError(String failUrl, String reasonPhrase, int statusCode);

    boolean shouldOverrideUrlLoading(String url);
}
