/*
 * Callbacks keyed by an int ad type for cancel, dismiss, ready with ad info, and failure with a
 * message.
 */
package com.hz.wzsdk.core.ad;

public interface WzAdStatusListener {

    /**
     * 用户取消
     */
    void onAdCancel(int adType);

    /**
     * 消失
     */
    void onAdDismiss(int adType);

    /**
     * 准备好了
     */
    void onAdReady(int adType, WzAdInfo wzAdInfo);

    /**
     * 失败
     */
    void onAdFailed(int adType, String msg);


}
