package com.alnenix.support;

/**
 * Outcome of SdkInitializer.init: success with the caller's flag, a server error, or a failure.
 */
public interface InitListener {

    void onInitSuccess(String initFlag);

    void onInitError(int errorCode, String errorNo, String errorMsg);

    void onInitFail(Exception e, String initFlag);
}
