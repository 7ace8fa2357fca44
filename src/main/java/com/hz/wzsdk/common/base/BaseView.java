package com.hz.wzsdk.common.base;

/**
 * Screen callbacks. PresenterHost fills presenter fields in the implementing class.
 */
public interface BaseView {

    /**
     * 错误提示
     * @param msg
     */
    void onError(String msg);

    /**
     * 错误提示
     * @param msg
     */
    void onToast(String msg);

    /**
     * 错误提示
     */
    void onToast();
    /**
     * 网络问题
     * @param msg
     */
    void onRequestError(String msg);

}
