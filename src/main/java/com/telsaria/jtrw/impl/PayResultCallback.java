package com.telsaria.jtrw.impl;

/**
 * Stages of an Alipay payment started from the task page.
 */
public interface PayResultCallback {

    void postPayStart();

    void postPayError(String errMsg);

    void postPayFinish();
}
