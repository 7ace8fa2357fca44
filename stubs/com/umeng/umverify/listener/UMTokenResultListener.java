package com.umeng.umverify.listener;

/**
 * Stand-in for the Umeng one-tap sign-in SDK (no carrier sign-in here): the token results, as JSON (UMTokenRet).
 */
public interface UMTokenResultListener {
    void onTokenSuccess(String tokenRet);

    void onTokenFailed(String tokenRet);
}
