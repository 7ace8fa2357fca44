/*
 * Runs a captcha check for a reward video ad placement. Each request sends a tap position and the
 * ad's uuid, and the JSON reply carries either an image and a word for a robot-check dialog, or a
 * sign. A sign is stored as adUrl and passed to AdBizStatManager. retryRequest starts the cycle
 * with zero coordinates, showCaptchaDialog shows the dialog on the main thread, a tap calls
 * requestRewardAt on the IO thread, and giving up calls requestAd. The fields adUrl, loading,
 * errorCount and dialog are shared by callbacks on both threads, and callers read them through
 * isLoading, isDialogShowing and getAdUrl.
 */
package com.hz.ad.sdk.adreport;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.ad.sdk.report.model.CaptchaInfo;
import com.hz.ad.sdk.report.request.AdCaptCheckRequest;
import com.hz.ad.sdk.dialog.ConfirmDialog;
import com.hz.ad.sdk.dialog.LoadingDialog;
import com.hz.ad.sdk.dialog.RobotCheckDialog;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.http.BaseApiClient;
import com.hz.sdk.core.http.SuccessCallback;
import com.hz.sdk.core.json.JsonUtils2;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.ActivityTracker;
import com.hz.sdk.core.utils.LogUtils2;

public class RewardVideoManager {

    /**
     * Lazily created singleton, built on the first getInstance call.
     */
    private static volatile RewardVideoManager instance;

    private RewardVideoManager() {
    }

    /**
     * The class lock is held for the whole check, and the inner lock is simply re-entered by the
     * same thread, so every caller gets the single instance made on the first call.
     */
    public static RewardVideoManager getInstance() {
        synchronized (RewardVideoManager.class) {
            if (instance == null) {
                synchronized (RewardVideoManager.class) {
                    instance = new RewardVideoManager();
                }
            }
            return instance;
        }
    }

    /**
     * Holds the sign from the last reply that carried one; retryRequest empties it at the start of
     * each attempt, so isNewReportEnabled stays false until a fresh sign arrives.
     */
    String adUrl;

    /**
     * Set true by retryRequest and cleared when a sign arrives, a reply fails to parse, a request
     * throws, or the retry limit is passed; requestAd clears it on any reply.
     */
    boolean loading = false;

    /**
     * Counts consecutive retryRequest calls; reset to 0 whenever a reply yields a captcha or a
     * sign, fails to parse, or the request throws.
     */
    int errorCount = 0;

    /**
     * The single robot-check dialog, replaced each time showCaptchaDialog runs and reused by
     * requestRewardAt to refresh its content.
     */
    RobotCheckDialog dialog;

    /**
     * 显示验证码弹窗
     *
     * @param captchaInfo 验证码信息
     * @param hzAdInfo    广告信息
     */
    void showCaptchaDialog(CaptchaInfo captchaInfo, AdInfo hzAdInfo) {
        // Posted to the main thread because this method is also called from network reply
        // callbacks.
        TaskExecutor.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                // A dialog already on screen is dismissed before the field is overwritten, so at
                // most one stays visible.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Activity activity = ActivityTracker.getInstance().getTopActivity();
                LogUtils2.logDebug("AdCrManager", "---top activity---" + activity.getClass().getName());
                // When the top activity is the cocos2dx AppActivity, the dialog attaches to the
                // tracked activity at index 1 if there are at least two; with a list of [A, B] it
                // uses B, and with only [A] it keeps the top one.
                if (("org.cocos2dx.javascript.AppActivity").equals(activity.getClass().getName())) {
                    for (Activity activity1 : ActivityTracker.getInstance().getActivities()) {
                        LogUtils2.logDebug("AdCrManager", "---activity---" + activity1.getClass().getName());
                    }
                    if (ActivityTracker.getInstance().getActivities().size() > 1) {
                        activity = ActivityTracker.getInstance().getActivities().get(1);
                    }
                }
                // Effectively final copy needed by the listener, since activity may have been
                // reassigned above.
                Activity finalActivity = activity;
                dialog = new RobotCheckDialog(activity, captchaInfo.img, captchaInfo.word);
                dialog.setListener(new RobotCheckDialog.OnRobotCheckListener() {
                    @Override
                    public void onImageTouch(float percentX, float percentY) {
                        // The loading dialog shown on tap is closed by dismissDelayed in
                        // requestRewardAt's reply or failure path.
                        LoadingDialog.showDefault(finalActivity);
                        requestRewardAt(percentX, percentY, hzAdInfo);
                    }

                    @Override
                    public void onGiveUp() {
                        // Giving up sends the check through requestAd, which passes 1 as the last
                        // argument instead of 0 and never opens another captcha.
                        requestAd(hzAdInfo);
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Sends the tap position from the dialog. A reply with image and word refreshes or reopens the
     * captcha. A reply with only a sign stores it, closes the dialog, and reports stats; errorType
     * 1 also shows the too-many-errors notice. An empty or unparsable reply changes nothing but
     * the loading dialog.
     */
    final void requestRewardAt(float percentX, float percentY, AdInfo hzAdInfo) {
        TaskExecutor.getInstance().runOnIo(new Task(new Object[0]) {
            @Override
            public void work(Object... args) {
                BaseApiClient request = new AdCaptCheckRequest(HZAdType.REWARD_VIDEO.indexOf(),
                        hzAdInfo.getPlaceId(), percentX, percentY, hzAdInfo.getUuid(), 0);
                try {
                    request.request("YOUR_APP_KEY", new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) throws Throwable {
                            LoadingDialog.dismissDelayed();
                            LogUtils2.logDebug("AdCrRequest", " response, success: " + response);
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }
                            final CaptchaInfo captchaInfo = JsonUtils2.fromJsonObject(response, CaptchaInfo.class);
                            if (captchaInfo != null) {
                                if (!TextUtils.isEmpty(captchaInfo.img) && !TextUtils.isEmpty(captchaInfo.word)) {
                                    // Updating in place keeps the existing listener and activity;
                                    // if the dialog was closed in the meantime, a new one is built
                                    // instead.
                                    if (dialog != null && dialog.isShowing()) {
                                        TaskExecutor.getInstance().runOnMain(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialog.updateContent(captchaInfo.img, captchaInfo.word);
                                            }
                                        });
                                    } else {
                                        showCaptchaDialog(captchaInfo, hzAdInfo);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(captchaInfo.sign)) {
                                        loading = false;
                                        adUrl = captchaInfo.sign;
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        // In every path that receives a sign, stampAndSaveAll runs
                                        // before requestAdBizStat is called with the new adUrl.
                                        AdBizStatManager.getInstance().stampAndSaveAll();
                                        AdBizStatManager.getInstance().requestAdBizStat(adUrl);
                                        if (captchaInfo.errorType == 1) {
                                            // 错误次数超限,不可再次尝试
                                            showTooManyErrorsDialog();
                                        }
                                    }
                                }
                            }
                        }
                    });
                } catch (Throwable e) {
                    // On a thrown request only the loading dialog is closed; loading and the
                    // captcha dialog are left as they were.
                    LoadingDialog.dismissDelayed();
                    LogUtils2.logDebug("AdCrRequest", "[aderror] ad error response, success: " + e);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求广告
     *
     * @param hzAdInfo 广告信息
     */
    public final void requestAd(AdInfo hzAdInfo) {
        TaskExecutor.getInstance().runOnIo(new Task() {
            @Override
            public void work(Object... args) {
                // Same request as retryRequest, but with zero coordinates and 1 as the last
                // argument.
                BaseApiClient request = new AdCaptCheckRequest(
                        HZAdType.REWARD_VIDEO.indexOf(), hzAdInfo.getPlaceId(), 0.0f, 0.0f,
                        hzAdInfo.getUuid(), 1);
                try {
                    request.request("YOUR_APP_KEY", new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) throws Throwable {
                            LogUtils2.logDebug("AdCrRequest", " response, success: " + response);
                            // loading is cleared as soon as any reply arrives, before the empty
                            // check, so an empty reply also ends the loading state.
                            loading = false;
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }
                            final CaptchaInfo captchaInfo = JsonUtils2.fromJsonObject(response, CaptchaInfo.class);
                            if (captchaInfo != null) {
                                if (!TextUtils.isEmpty(captchaInfo.sign)) {
                                    adUrl = captchaInfo.sign;
                                    // The sign is stored and reported just as in requestRewardAt,
                                    // but the dialog is not touched here; dismissAndRequest closes
                                    // it before calling.
                                    AdBizStatManager.getInstance().stampAndSaveAll();
                                    AdBizStatManager.getInstance().requestAdBizStat(adUrl);
                                }
                            } else {
                                // Only an unparsable reply discards pending stats; a parsed reply
                                // without a sign keeps them.
                                AdBizStatManager.getInstance().discardAdBizStat();
                            }
                        }
                    });
                } catch (Throwable e) {
                    // A failed request both ends loading and discards the pending stats.
                    loading = false;
                    AdBizStatManager.getInstance().discardAdBizStat();
                    LogUtils2.logDebug("AdCrRequest", "[aderror] ad error response, success: " + e);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示错误次数过多弹窗
     */
    final void showTooManyErrorsDialog() {
        TaskExecutor.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                // Picks the host activity by the same AppActivity rule as showCaptchaDialog.
                Activity activity = ActivityTracker.getInstance().getTopActivity();
                LogUtils2.logDebug("AdCrManager", "---top activity---" + activity.getClass().getName());
                if (("org.cocos2dx.javascript.AppActivity").equals(activity.getClass().getName())) {
                    for (Activity activity1 : ActivityTracker.getInstance().getActivities()) {
                        LogUtils2.logDebug("AdCrManager", "---activity---" + activity1.getClass().getName());
                    }
                    if (ActivityTracker.getInstance().getActivities().size() > 1) {
                        activity = ActivityTracker.getInstance().getActivities().get(1);
                    }
                }
                // Built with an empty cancel label and a single confirm label.
                ConfirmDialog confirmDialog = new ConfirmDialog(activity,
                        "提示", "您错误次数过多,此条视频无法获取奖励!", "", "确认");
                confirmDialog.setConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onCancel() {
                        // The listener closes the dialog only from onCancel.
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                    }
                });
                confirmDialog.show();
            }
        });
    }

    /**
     * 重新请求广告
     *
     * @param hzAdInfo 广告信息
     */
    public void retryRequest(AdInfo hzAdInfo) {
        // Example: starting from 0, calls one to three raise errorCount to 1, 2 and 3 and each
        // sends a request; a fourth call raises it to 4, resets it to 0, clears loading and
        // returns without a request. A reply with neither captcha nor sign calls this method
        // again, so at most three such requests go out in a row.
        errorCount++;
        if (errorCount > 3) {
            // 重试不超过3次
            errorCount = 0;
            loading = false;
            return;
        }
        loading = true;
        // Emptied so getAdUrl and isNewReportEnabled do not report the previous sign while this
        // attempt is loading.
        adUrl = "";
        TaskExecutor.getInstance().runOnIo(new Task(new Object[0]) {
            @Override
            public void work(Object... args) {
                BaseApiClient request = new AdCaptCheckRequest(HZAdType.REWARD_VIDEO.indexOf(), hzAdInfo.getPlaceId(), 0.0f, 0.0f, hzAdInfo.getUuid(), 0);
                try {
                    request.request("YOUR_APP_KEY", new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) throws Throwable {
                            LogUtils2.logDebug("AdCrRequest", " response, success: " + response);
                            // An empty reply returns with loading still true and errorCount
                            // unchanged.
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }
                            final CaptchaInfo captchaInfo = JsonUtils2.fromJsonObject(response, CaptchaInfo.class);
                            if (captchaInfo != null) {
                                if (!TextUtils.isEmpty(captchaInfo.img) && !TextUtils.isEmpty(captchaInfo.word)) {
                                    // loading stays true here; it is cleared later when
                                    // requestRewardAt or requestAd receives a reply.
                                    errorCount = 0;
                                    showCaptchaDialog(captchaInfo, hzAdInfo);
                                } else {
                                    if (!TextUtils.isEmpty(captchaInfo.sign)) {
                                        errorCount = 0;
                                        loading = false;
                                        adUrl = captchaInfo.sign;
                                        AdBizStatManager.getInstance().stampAndSaveAll();
                                        AdBizStatManager.getInstance().requestAdBizStat(adUrl);
                                    } else {
                                        // Neither captcha nor sign: tries again, counting toward
                                        // the three-attempt limit above.
                                        retryRequest(hzAdInfo);
                                    }
                                }
                            } else {
                                // An unparsable reply ends the cycle and drops pending stats.
                                errorCount = 0;
                                loading = false;
                                AdBizStatManager.getInstance().discardAdBizStat();
                            }
                        }
                    });
                } catch (Throwable e) {
                    errorCount = 0;
                    loading = false;
                    AdBizStatManager.getInstance().discardAdBizStat();
                    LogUtils2.logDebug("AdCrRequest", "[aderror] ad error response, success: " + e);
                    e.printStackTrace();
                }
            }
        });
    }

    public String getAdUrl() {
        return adUrl;
    }

    public boolean isDialogShowing() {
        // False both when no dialog has been created yet and after it is dismissed.
        return dialog != null && dialog.isShowing();
    }

    public boolean isLoading() {
        return loading;
    }

    /** Stats go out as signed show records once a check gave a sign. */
    public boolean isNewReportEnabled() {
        // Both null and empty adUrl give false.
        return !TextUtils.isEmpty(adUrl);
    }

    /**
     * Only while the dialog is showing does this close it and send requestAd; otherwise it does
     * nothing.
     */
    public void dismissAndRequest(AdInfo hzAdInfo) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            requestAd(hzAdInfo);
        }
    }
}
