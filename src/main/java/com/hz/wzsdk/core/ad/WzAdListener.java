package com.hz.wzsdk.core.ad;

/**
 * Callbacks for a single ad's lifecycle: load, show, click, close and the display countdown.
 */
public interface WzAdListener {


    /**
     * 广告加载成功
     */
    void onAdLoaded();

    /**
     * 广告加载错误
     */
    void onAdLoadError(WZAdError wzAdError);

    /**
     * 广告展示
     */
    void onAdShow();

    /**
     * 广告展示错误
     */
    default void onAdShowError(WZAdError wzAdError) {
    }

    /**
     * 广告点击
     */
    void onAdClicked();

    /**
     * 广告关闭
     */
    default void onAdClosed() {
    }

    /**
     * The ad on screen, with its info (a listener may take it as onAdDisplayed).
     */
    default void onAdInfoReceived(WzAdInfo adInfo) {
        onAdDisplayed(adInfo);
    }

    /*
     * The forms the splash also uses: an ad on screen with its info, and a failed load
     * (onAdLoadFailed, as QuickManager calls it, is the same as onAdFailed).
     */
    default void onAdDisplayed(WzAdInfo adInfo) {
    }

    default void onAdFailed(WZAdError wzAdError) {
    }

    default void onAdLoadFailed(WZAdError wzAdError) {
        onAdFailed(wzAdError);
    }

    /**
     * 倒计时
     */
    void onCountdown(long left);

    /**
     * 倒计时结束
     */
    void onCountdownEnd(long maxShowTime);

    /**
     * 视频播放完成 (a video ad played to its end)
     */
    default void onVideoComplete() {
    }

    /**
     * 跳过 (the user skipped the ad)
     */
    default void onAdSkipped() {
    }

}
