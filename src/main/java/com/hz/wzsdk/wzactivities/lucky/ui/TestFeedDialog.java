/*
 * Shows a centered, non-cancelable dialog with a title and description while a result is pending,
 * then switches to either an empty-result message or a reward amount. initView starts a
 * five-second timer whose tick switches to the empty view. showReward instead shows the amount and
 * turns the loading text into a button that plays a rewarded video through QuickManager. The
 * video's reward callback sends requestReward from an IO thread, and a successful server reply
 * closes the dialog. resultShown records which view was shown last, and dismiss stops the timer
 * and the animation.
 */
package com.hz.wzsdk.wzactivities.lucky.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.WzAdInfo;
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
 * feed测试广告弹框
 */
public class TestFeedDialog extends AdDialog {

    /**
     * Made visible by both showEmptyResult and showReward; its starting visibility comes from the
     * layout.
     */
    private View cloudSyncGuide;

    private TextView titleView;
    private TextView descView;
    private TextView loadingText;
    private LottieAnimationView loadingAnimation;
    private MultipleTextView resultView;
    /**
     * Used by QuickManager.start in the click handler, separate from the base class's activityRef
     * used in dismiss.
     */
    Activity activity;

    /**
     * Set in initView and null before it runs, which is why cancelTimer checks for null.
     */
    private RxTimerUtils countdownTimer;
    private String titleText;
    private String descText;
    /**
     * True after showReward and false after showEmptyResult; stays false if neither has run.
     */
    private boolean resultShown;

    public TestFeedDialog(Activity context, String title, String desc) {
        super(context);
        activity = context;
        this.titleText = title;
        this.descText = desc;
        // Touch-outside and back are both off, so this dialog closes only through dismiss, such as
        // after a successful reward, until showEmptyResult turns back on.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lucky_feed_test;
    }

    @Override
    protected void initView() {
        cloudSyncGuide = findViewById(R.id.cloud_sync_guide);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        loadingText = findViewById(R.id.tv_loading);
        loadingAnimation = findViewById(R.id.loading_view);
        resultView = findViewById(R.id.tv_result);
        titleView.setText(titleText);
        descView.setText(descText);

        // 5 秒后仍无结果则显示空结果
        countdownTimer = RxTimerUtils.get();
        // doNext calls showEmptyResult without checking resultShown, so after 5000 ms it rewrites
        // the result view unless cancelTimer has already run; onComplete does nothing.
        countdownTimer.timer(5000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                showEmptyResult();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected void bindListeners() {

    }

    /**
     * rewardBeh is 1 when the video granted a reward and 0 otherwise, as passed from showReward's
     * callback. A parsed reward bean closes the dialog, while a null payload or an error flag only
     * shows a toast and leaves the dialog open.
     */
    public void requestReward(final String rewardSign, final String uuid, final int adType, final int rewardBeh) {
        CommonObserver<ResultBean> resultBeanCommonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean baseBean) {
                super.onSuccess(baseBean);
                if (!baseBean.getError()) {
                    LuckyTestRewardBean bean = baseBean.getJavaBean(LuckyTestRewardBean.class);
                    if (bean != null) {
                        // Only this branch closes the dialog, so the timer cancel and the
                        // DialogApi call in dismiss happen before the reward toast appears.
                        dismiss();
                        ToastUtils.toast(bean.getReward(), 2000);
                        UserInfoManager.getInstance().refreshUserInfo();
                    } else {
                        ToastUtils.toast("暂无奖励");
                    }
                } else {
                    ToastUtils.toast(baseBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.toast(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };

        // The parameter map is built on an IO thread, and the QuickManager fields are read there,
        // so they hold whatever the ad flow stored last at that moment.
        TaskExecutor.getInstance().runOnIo(
                new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("rewardSign", rewardSign);
                        map.put("uuid", uuid);
                        map.put("adType", adType);
                        // Only ecpm is encrypted on its own; the whole map is then signed by
                        // buildSignedParams before the luckGetReward call.
                        map.put("ecpm", HttpParamsUtils.encryptData(QuickManager.INSTANCE.ecpm));
                        map.put("rewardBeh", rewardBeh);
                        map.put("segmentName", QuickManager.INSTANCE.segmentName);
                        map.put("adp", QuickManager.INSTANCE.adp);
                        map.put("placeId", QuickManager.INSTANCE.placeId);
                        map.put("requestId", QuickManager.INSTANCE.requestId);
                        map.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzActivityApi.class).luckGetReward(HttpParamsUtils.buildSignedParams(map)), resultBeanCommonObserver);
                    }
                }
        );
    }

    public void showEmptyResult() {
        // Besides showing the message, this state re-enables back-key cancel and hides
        // loadingText, so no video button is offered.
        resultShown = false;
        loadingAnimation.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        resultView.setPrefixText("暂无测试结果，请稍后再试。");
        resultView.setContentText("");
        resultView.setSuffixText("");
        cloudSyncGuide.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.GONE);
        setCancelable(true);
    }

    public void showReward(String moneyName, String moneyAmount, final String rewardSign, final int adType) {
        resultShown = true;
        loadingAnimation.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        // With moneyName "A" and amount "0.3" the view reads "A，获得" + "0.3" + "元"; an empty or
        // null name falls back to the fixed prefix.
        if (!TextUtils.isEmpty(moneyName)) {
            resultView.setPrefixText(moneyName + "，获得");
        } else {
            resultView.setPrefixText("恭喜获得");
        }
        resultView.setContentText(moneyAmount);
        resultView.setSuffixText("元");
        cloudSyncGuide.setVisibility(View.VISIBLE);
        // loadingText becomes the watch-video button here, and each call replaces its previous
        // listener.
        loadingText.setVisibility(View.VISIBLE);

        loadingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null sign stops before any ad is started.
                if (TextUtils.isEmpty(rewardSign)) {
                    ToastUtils.toast("暂无奖励");
                    return;
                }
                QuickManager.INSTANCE.start(activity, 2, "OPERATE_WATCH_VIDEO", ContentConfig.mBaseFinalBean.getHzAdLocation().getLUCKYAD(), new QuickManager.OperateCallback() {
                    @Override
                    public void onSuccess(String message) {

                    }

                    @Override
                    public void onFail(String code, String message) {

                    }

                    @Override
                    public void onRewardResult(final boolean isReward) {
                        // uuid is read from QuickManager when the reward callback fires, not when
                        // the button was clicked.
                        requestReward(rewardSign, QuickManager.INSTANCE.uuid, adType, isReward ? 1 : 0);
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

    /**
     * Does nothing if initView has not run yet.
     */
    public void cancelTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first, then the timer and the Lottie animation are stopped, and
        // finally the base class's activity reference is handed to DialogApi.showActivityChap.
        super.dismiss();
        cancelTimer();
        loadingAnimation.cancelAnimation();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    /**
     * Lets callers tell whether the reward view or the empty view was shown last.
     */
    public boolean isResultShown() {
        return resultShown;
    }
}
