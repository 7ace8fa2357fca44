/*
 * Shows a reward amount and, when the get button is tapped, plays a rewarded video through
 * QuickManager using the user-value popup ad location from ContentConfig. When the reward result
 * arrives, the dialog closes and submitReward reports the outcome to the server on a worker
 * thread. The request is built from ad details held in fields of the QuickManager singleton, so
 * they must still describe the video that just played. On a non-error response it shows a gold
 * toast or the server message, then reports event 2 for rewardId to CustomerValueManager.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.CustomerValueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.value.UserValueRewardBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class CustomerValueRewardDialog extends AdDialog {

    /**
     * Used only when reporting the event to CustomerValueManager after a successful submission.
     */
    private int rewardId;
    /**
     * Passed through unchanged to the server as rewardSign.
     */
    private String rewardSign;
    private int rewardAmount;
    private MultipleTextView rewardView;
    private ImageView getButton;
    /**
     * Kept as the Activity that QuickManager.start needs to launch the video.
     */
    private Activity activity;

    public CustomerValueRewardDialog(Activity context, int rewardId, int rewardAmount,String rewardSign) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowGravityAndWidth(Gravity.CENTER, 0.85f);
        this.rewardId = rewardId;
        this.rewardAmount = rewardAmount;
        this.rewardSign = rewardSign;
        this.activity = context;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    @Override
    protected void initView() {
        rewardView = (MultipleTextView) findViewById(R.id.mtv_reward);
        getButton = (ImageView) findViewById(R.id.iv_get);
        // Converted to a string so it can be shown as plain text, for example 50 becomes "50".
        rewardView.setContentText(rewardAmount + "");
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_customer_value_reward;
    }

    @Override
    protected void bindListeners() {
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only onRewardResult acts; success, failure, play-complete and ad-info callbacks
                // are left empty, so the dialog stays open until a reward result arrives.
                QuickManager.INSTANCE.start(activity, 2, "OPERATE_WATCH_VIDEO",
                        ContentConfig.mBaseFinalBean.getHzAdLocation().getUserValuePopup(), new QuickManager.OperateCallback() {

                            @Override
                            public void onSuccess(String msg) {

                            }

                            @Override
                            public void onFail(String code, String msg) {

                            }

                            @Override
                            public void onVideoPlayComplete() {

                            }

                            @Override
                            public void onRewardResult(boolean isSuccess) {
                                // The dialog closes before submitting; submitReward touches no
                                // views, so the request does not depend on the dialog still
                                // showing.
                                dismiss();
                                // A granted reward becomes rewardBeh 1 and a refused one 0, so the
                                // server is told in both cases.
                                submitReward(isSuccess?1:0,rewardSign);
                            }

                            @Override
                            public void onAdInfo(WzAdInfo wzAdInfo) {

                            }
                        });
            }
        });
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    public void submitReward(int rewardBehavior,String rewardSign) {
        TaskCenter.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // Ad metadata is read from QuickManager when this job runs on the worker thread,
                // not when the click happened.
                HashMap<String, Object> params = new HashMap<>();
                params.put("ecpm", QuickManager.INSTANCE.ecpm);
                params.put("adp", QuickManager.INSTANCE.adp);
                params.put("adType", QuickManager.INSTANCE.adType);
                params.put("rewardBeh", rewardBehavior);
                params.put("rewardSign", rewardSign);
                params.put("segmentName", QuickManager.INSTANCE.segmentName);
                params.put("uuid", QuickManager.INSTANCE.uuid);
                params.put("placeId", QuickManager.INSTANCE.placeId);
                params.put("requestId", QuickManager.INSTANCE.requestId);
                params.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                // The parameters are signed by HttpParamsUtils before the WzApi call, so any
                // parameter added here must go into the map before signParams.
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).getUserValuePopupReward(HttpParamsUtils.signParams(params)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean result) {
                                super.onSuccess(result);
                                if (!result.getError()) {
                                    UserValueRewardBean userValueRewardBean = result.getJavaBean(UserValueRewardBean.class);
                                    // A missing bean or zero gold falls back to the server message
                                    // but still counts as success for reporting.
                                    if (userValueRewardBean != null && userValueRewardBean.getGold() > 0) {
                                        ToastUtils.toastReward(R.drawable.ic_notice_dialog_gold, "看视频", userValueRewardBean.getGold() + "金币");
                                    } else {
                                        ToastUtils.toast(result.getMsg());
                                    }
                                    // Runs for every non-error response whatever the gold amount,
                                    // but never on error or network failure.
                                    CustomerValueManager.getInstance().reportEvent(rewardId, 2);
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
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }
                        });
            }
        });
    }
}
