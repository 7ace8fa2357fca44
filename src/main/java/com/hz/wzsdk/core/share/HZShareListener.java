package com.hz.wzsdk.core.share;

/**
 * 分享回调: a share starts, finishes, is cancelled or fails.
 */
public interface HZShareListener {

    void onStart();

    void onResult();

    void onCancel();

    void onError(String error);
}
