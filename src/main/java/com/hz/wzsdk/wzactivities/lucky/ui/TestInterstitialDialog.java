/*
 * Shows a centered, non-cancellable test dialog that starts an interstitial ad as soon as its
 * views are built, and keeps a loading state until ad info arrives or a 5000 ms timer switches it
 * to the no-result view. Ad load and show errors and countdown ticks go to the callback stored by
 * setCallback. Callers may then call showReward, whose button starts a rewarded video through
 * QuickManager and, on the verification result, posts a reward claim built from QuickManager's
 * shared ad fields. A successful claim dismisses the dialog, and each dismiss cancels the timer,
 * stops the animation and asks DialogApi to show the activity chap.
 */
package com.hz.wzsdk.wzactivities.lucky.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.api.WzActivityApi;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestRewardBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 测试弹层
 */
public class TestInterstitialDialog extends AdDialog {

    /**
     * Made visible by both showNoResult and showReward, so it only appears once a result state is
     * shown.
     */
    private View cloudSyncGuide;

    /**
     * The reward-flow path in this class calls dismiss. The dialog can be cancelled by back press
     * or an outside touch only once the no-result view shows; there is no close control.
     */
    private TextView titleText;
    private TextView descText;
    private TextView loadingText;
    private MultipleTextView resultText;
    private String title;
    private String desc;
    private LottieAnimationView loadingView;
    /**
     * Started in initView and cancelled by cancelTimer, dismiss and onAdInfoReceived, so it fires
     * only if no ad info arrives in time.
     */
    private RxTimerUtils timer;
    /**
     * Set true by showReward and false by showNoResult; it stays false before either runs.
     */
    private boolean hasReward;
    /**
     * Null until onAdInfoReceived stores it, which keeps onCountdown from reporting success before
     * the ad has described itself.
     */
    private WzAdInfo adInfo;
    /**
     * Only the callback stored before a listener event fires receives that event; earlier events
     * are not replayed.
     */
    private AdCallback callback12;

    /**
     * Used to start the rewarded video in showReward, while the interstitial and DialogApi use
     * activityRef from the base class.
     */
    Activity activity;

    public TestInterstitialDialog(Activity activity, String title, String desc) {
        super(activity, 0L);
        this.activity = activity;
        this.title = title;
        this.desc = desc;
        // Both cancel paths stay off until showNoResult turns them on.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    protected boolean isAutoDismiss() {
        return false;
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lucky_feed_test;
    }

    @Override
    protected void initView() {
        cloudSyncGuide = findViewById(R.id.cloud_sync_guide);
        titleText = findViewById(R.id.tv_title);
        descText = findViewById(R.id.tv_desc);
        loadingText = findViewById(R.id.tv_loading);
        loadingView = findViewById(R.id.loading_view);
        resultText = findViewById(R.id.tv_result);

        titleText.setText(title);
        descText.setText(desc);

        // Fallback: if 5000 ms pass without ad info, doNext replaces the loading state with the
        // no-result message.
        timer = RxTimerUtils.get();
        timer.timer(5000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                showNoResult();
            }

            @Override
            public void onComplete() {

            }
        });

        // Runs inside initView, so the ad request begins as soon as the views exist; only error,
        // countdown and ad-info events are handled.
        QuickManager.INSTANCE.watchInterstitialVideo(activityRef.get(), ContentConfig.mBaseFinalBean.getHzAdLocation().getLUCKYAD(), false, 0, new WzAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoadError(WZAdError error) {
                // Load and show errors both go to the same onError, so the callback cannot tell
                // them apart.
                if (callback12 != null) {
                    callback12.onError(error);
                }
            }

            @Override
            public void onAdShowError(WZAdError error) {
                if (callback12 != null) {
                    callback12.onError(error);
                }
            }

            @Override
            public void onCountdown(long countdown) {
                // Success is reported on each countdown tick once ad info is stored, so the
                // callback may run more than once for a single ad.
                if (callback12 != null && adInfo != null) {
                    callback12.onSuccess(adInfo);
                }
            }

            @Override
            public void onCountdownEnd(long countdown) {

            }

            @Override
            public void onAdInfoReceived(WzAdInfo adInfo) {
                // Storing the info enables onCountdown, and cancelling the timer keeps the
                // no-result view from replacing the loading state.
                TestInterstitialDialog.this.adInfo = adInfo;
                if (timer != null) {
                    timer.cancel();
                }
            }
        });
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    public void setCallback(AdCallback callback23) {
        // Replaces any earlier callback.
        callback12 = callback23;
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first; cancelling the timer afterwards stops a pending no-result
        // switch from touching a dismissed dialog.
        super.dismiss();
        cancelTimer();
        loadingView.cancelAnimation();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    /**
     * Reached from the 5000 ms timer or from callers; the result text gets a fixed message with
     * empty amount and unit.
     */
    public void showNoResult() {
        hasReward = false;
        loadingView.setVisibility(View.GONE);
        descText.setVisibility(View.GONE);
        resultText.setVisibility(View.VISIBLE);
        resultText.setPrefixText("暂无测试结果，请稍后再试。");
        resultText.setContentText("");
        resultText.setSuffixText("");

        cloudSyncGuide.setVisibility(View.VISIBLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The claim is posted on an IO thread. In the observer, an error flag toasts the server
     * message, a parsed bean dismisses the dialog, toasts its reward for 2000 ms and refreshes
     * user info, and a null bean toasts the no-reward text.
     */
    public void requestReward(final String rewardSign, final String uuid, final int adType, final int rewardBeh) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    LuckyTestRewardBean detail = resultBean.getJavaBean(LuckyTestRewardBean.class);
                    if (detail != null) {
                        TestInterstitialDialog.this.dismiss();
                        ToastUtils.toast(detail.getReward(), 2000);
                        UserInfoManager.getInstance().refreshUserInfo();
                    } else {
                        ToastUtils.toast("暂无奖励");
                    }
                } else {
                    ToastUtils.toast(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils.toast(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };

        //请求后台
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // Besides the four arguments, the map copies whatever ecpm (encrypted), segment,
                // adp, place, request id and provider key QuickManager.INSTANCE holds when this
                // task runs.
                HashMap<String, Object> params = new HashMap<>();
                params.put("rewardSign", rewardSign);
                params.put("uuid", uuid);
                params.put("adType", adType);
                params.put("ecpm", HttpParamsUtils.encryptData(QuickManager.INSTANCE.ecpm));
                params.put("rewardBeh", rewardBeh);
                params.put("segmentName", QuickManager.INSTANCE.segmentName);
                params.put("adp", QuickManager.INSTANCE.adp);
                params.put("placeId", QuickManager.INSTANCE.placeId);
                params.put("requestId", QuickManager.INSTANCE.requestId);
                params.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                // The whole map is encrypted by HttpParamsUtils.encryptParams before it is sent
                // through luckGetReward.
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(WzActivityApi.class)
                                .luckGetReward(HttpParamsUtils.encryptParams(params)),
                        observer
                );
            }
        });


    }

    /**
     * The string adType is only a label and adType1 is what reaches requestReward. For example,
     * adType "A" and amount "0.5" give prefix "A，获得", content "0.5" and suffix "元", and an empty
     * adType uses the prefix "恭喜获得".
     */
    public void showReward(final String adType, final String amount, final String rewardSign, final int adType1) {
        hasReward = true;
        loadingView.setVisibility(View.GONE);
        descText.setVisibility(View.GONE);
        resultText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(adType)) {
            resultText.setPrefixText(adType + "，获得");
        } else {
            resultText.setPrefixText("恭喜获得");
        }
        resultText.setContentText(amount);
        resultText.setSuffixText("元");

        cloudSyncGuide.setVisibility(View.VISIBLE);

        // The loading text becomes the claim control.
        loadingText.setVisibility(View.VISIBLE);

        loadingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a reward sign no video is started and only a toast shows.
                if (TextUtils.isEmpty(rewardSign)) {
                    ToastUtils.toast("暂无奖励");
                    return;
                }
                // Of the video callbacks, only onRewardResult acts; the others leave the dialog
                // unchanged.
                QuickManager.INSTANCE.start(activity, 2, "OPERATE_WATCH_VIDEO", ContentConfig.mBaseFinalBean.getHzAdLocation().getLUCKYAD(), new QuickManager.OperateCallback() {
                    @Override
                    public void onFail(String errCode, String errorMsg) {
                    }

                    @Override
                    public void onRewardResult(boolean isVerify) {
                        // A verified reward sends rewardBeh 1 and an unverified one sends 0; uuid
                        // is read from QuickManager at callback time.
                        requestReward(rewardSign, QuickManager.INSTANCE.uuid, adType1, isVerify ? 1 : 0);
                    }

                    @Override
                    public void onAdInfo(WzAdInfo adInfo) {
                    }

                    @Override
                    public void onVideoPlayComplete() {
                    }

                    @Override
                    public void onSuccess(String mReward) {

                    }
                });
            }
        });
    }

    public boolean isRewarded() {
        return hasReward;
    }

}
