/*
 * Dialog that shows a title and description with a loading animation and a banner ad, then shows
 * either an empty result or a revealed cash reward. onStart wires the views, starts a five-second
 * timer that falls back to the empty result, and loads the banner, whose load and show errors are
 * passed to an optional AdDialog.AdCallback. After showReward, tapping the loading text starts a
 * rewarded video through QuickManager, and its reward result is posted to the server by
 * requestReward. dismiss stops the timer, animation and banner, then hands the activity to
 * DialogApi.showActivityChap.
 */
package com.hz.wzsdk.wzactivities.lucky.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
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
 * 马上测测试弹窗
 */
public class TestBannerDialog extends BaseDialog {

    /**
     * Kept as an Activity because the banner, the video flow and DialogApi all need one, not just
     * a Context.
     */
    Activity activity;
    private TextView titleView;
    private TextView descView;
    private TextView loadingText;
    private LottieAnimationView loadingView;
    private MultipleTextView resultView;
    private LinearLayout adLayout;
    private ImageView closeIcon;
    private FrameLayout adContainer;

    /**
     * Assigned only in initViews, so it is null until the dialog first starts.
     */
    private RxTimerUtils timer;
    private String title, desc;
    /**
     * Set to null in dismiss so ad callbacks that arrive after closing are dropped.
     */
    protected AdDialog.AdCallback adListener;
    /**
     * True only after showReward; showEmptyResult sets it back to false.
     */
    private boolean resultShown;

    public TestBannerDialog(Activity context, String title, String desc) {
        super(context);
        activity = context;
        this.title = title;
        this.desc = desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lucky_banner_test);
        // Together with the next line, the dialog cannot be closed by the back key or an outside
        // tap, only through dismiss, such as from the close icon.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowLayout(Gravity.CENTER, 0.85f);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, so each show restarts the timer and requests a new banner.
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        loadingText = (TextView) findViewById(R.id.tv_loading);
        loadingView = (LottieAnimationView) findViewById(R.id.loading_view);
        resultView = (MultipleTextView) findViewById(R.id.tv_result);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        adLayout = (LinearLayout) findViewById(R.id.ll_ad);
        adContainer = (FrameLayout) findViewById(R.id.ad_container);
        titleView.setText(title);
        descView.setText(desc);
        timer = RxTimerUtils.get();
        // 5秒后显示空结果
        timer.timer(5000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                showEmptyResult();
            }

            @Override
            public void onComplete() {
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Uses the same LUCKYAD location that showReward later passes to the rewarded video.
        QuickManager.INSTANCE.showBannerAd(activity,
                adContainer,
                ContentConfig.mBaseFinalBean.getHzAdLocation().getLUCKYAD(), 0,
                new WzAdListener() {
                    @Override
                    public void onAdInfoReceived(WzAdInfo adInfo) {
                        // A listener set with setAdListener after onStart has run still gets
                        // callbacks that arrive later, since the field is read each time.
                        if (adListener != null){
                            adListener.onSuccess(adInfo);
                        }
                    }

                    @Override
                    public void onAdLoadError(WZAdError errorInfo) {
                        if (adListener != null){
                            adListener.onError(errorInfo);
                        }
                    }

                    @Override
                    public void onCountdown(long millisUntilFinished) {

                    }

                    @Override
                    public void onCountdownEnd(long millisFromLoad) {

                    }

                    @Override
                    public void onAdShowError(WZAdError errorInfo) {
                        if (adListener != null){
                            adListener.onError(errorInfo);
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        // The ad area is shown only once a banner has loaded, so a failed load
                        // leaves it as the layout defines it.
                        adLayout.setVisibility(View.VISIBLE);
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
                });

    }

    /**
     * Cleared again by dismiss, so it must be set anew for a later showing.
     */
    public void setAdListener(AdDialog.AdCallback adListener) {
        this.adListener = adListener;
    }

    // 空白页
    public void showEmptyResult() {
        // The empty result counts as no result for isResultShown.
        resultShown = false;
        loadingView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        resultView.setPrefixText("暂无测试结果，请稍后再试。");
        resultView.setContentText("");
        resultView.setSuffixText("");
        closeIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Null check covers a call made before onStart has created the timer.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public boolean isResultShown() {
        return resultShown;
    }

    /**
     * rewardBehavior is 1 or 0 depending on whether the video reported a successful reward, as
     * passed from showReward.
     */
    public void requestReward(String rewardSign, String uuid, int rewardType, int rewardBehavior) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                // Three outcomes: no error and a parsed bean closes the dialog and toasts the
                // reward for 2000 ms; no error but no bean toasts a no-reward message; an error
                // toasts the server's message.
                if (!result.getError()) {
                    LuckyTestRewardBean rewardBean = result.getJavaBean(LuckyTestRewardBean.class);
                    if (rewardBean != null) {
                        dismiss();
                        ToastUtils.toast(rewardBean.getReward(), 2000);
                        // Refreshes the user data so the new balance shows elsewhere.
                        UserInfoManager.getInstance().refreshUserInfo();
                    } else {
                        ToastUtils.toast("暂无奖励");
                    }
                } else {
                    ToastUtils.toast(result.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.toast(msg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }
        };
        // The request is built on the IO thread, and the observer is created before it on the
        // caller's thread.
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("rewardSign", rewardSign);
                params.put("uuid", uuid);
                params.put("adType", rewardType);
                // Only ecpm is encrypted; the other ad fields are read from QuickManager as they
                // are when this task runs, which after a video means that video's values.
                params.put("ecpm", HttpParamsUtils.encryptData(QuickManager.INSTANCE.ecpm));
                params.put("rewardBeh", rewardBehavior);
                params.put("segmentName", QuickManager.INSTANCE.segmentName);
                params.put("adp", QuickManager.INSTANCE.adp);
                params.put("placeId", QuickManager.INSTANCE.placeId);
                params.put("requestId", QuickManager.INSTANCE.requestId);
                params.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                // The whole map is signed before it goes to luckGetReward.
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzActivityApi.class)
                        .luckGetReward(HttpParamsUtils.buildSignedParams(params)), observer);
            }
        });

    }

    @Override
    public void dismiss() {
        // The window closes first; the timer is cancelled next so its callback cannot rewrite
        // views of a closed dialog.
        super.dismiss();
        cancelTimer();
        adListener = null;
        loadingView.cancelAnimation();
        // Releases the banner loaded in initViews.
        QuickManager.INSTANCE.destroyBanner();
        DialogApi.getInstance().showActivityChap(activity);
    }


    // 展示奖励
    public void showReward(String revealName, String revealMoney, String rewardSign, int rewardType) {
        // Unlike showEmptyResult, this also shows the loading text and makes it the claim button.
        resultShown = true;
        loadingView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        // For revealName "A" and revealMoney "0.5" the three parts read "A，获得", "0.5" and "元";
        // with an empty name the prefix is "恭喜获得".
        if (!TextUtils.isEmpty(revealName)) {
            resultView.setPrefixText(revealName+"，获得");
        } else {
            resultView.setPrefixText("恭喜获得");
        }
        resultView.setContentText(revealMoney);
        resultView.setSuffixText("元");
        closeIcon.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a reward sign there is nothing to claim, so no video starts.
                if (TextUtils.isEmpty(rewardSign)) {
                    ToastUtils.toast("暂无奖励");
                    return;
                }
                // Only onRewardResult acts; the other callbacks are empty, so a failure reported
                // through onFail sends no reward request.
                QuickManager.INSTANCE.start(activity,
                        2,
                        "OPERATE_WATCH_VIDEO",
                        ContentConfig.mBaseFinalBean.getHzAdLocation().getLUCKYAD(),
                        new QuickManager.OperateCallback() {
                            @Override
                            public void onSuccess(String successMsg) {

                            }

                            @Override
                            public void onFail(String errorMsg, String errorCode) {

                            }

                            @Override
                            public void onRewardResult(boolean isSuccess) {
                                // The uuid comes from QuickManager at the time the video reports
                                // its result.
                                requestReward(rewardSign,
                                        QuickManager.INSTANCE.uuid,
                                        rewardType,
                                        isSuccess ? 1 : 0);
                            }

                            @Override
                            public void onVideoPlayComplete() {

                            }

                            @Override
                            public void onAdInfo(WzAdInfo adInfo) {

                            }
                        });
            }
        });
    }

}
