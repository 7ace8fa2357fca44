/*
 * Shows the money-tree withdrawal prompt and runs the withdrawal that follows from it. The
 * constructor fixes the amount and the continue mode. initView fills in the headline and calls
 * updateCountdown, which reads the last reward time from SPUtils and either counts down to the
 * next fertilizing or shows the continue or come-back-tomorrow text at once. A withdraw tap closes
 * this dialog, then goes to submitWithdraw when Alipay is bound and to showAliPayAuth when it is
 * not. The server's reward type then leads to a result dialog, another auth step or, after a
 * failed auth, requestWithdraw, which keeps the money as balance.
 */
package com.hz.wzsdk.wzactivities.moneytree.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.dialogs.CustomProgressDialog;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.ui.dialog.CommonWithdrawalSuccessDialog;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.api.WzActivityApi;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectWithdrawResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class MoneyTreeWithdrawalDialog extends AdDialog {

    /**
     * Headline; initView sets it to the fixed ten-yuan text or to the resource string formatted
     * with the trimmed amount.
     */
    private TextView tipsText;
    private TextView continueText;
    private RelativeLayout continueLayout;
    private TextView withdrawButton;
    private ImageView adImage;
    /**
     * Secondary tip, hidden only when reward is exactly 10.
     */
    private TextView tipText;
    /**
     * Sent as withdrawReward by both withdraw requests, and shown in the headline and in the
     * balance dialog built by requestWithdraw.
     */
    private float reward;
    /**
     * Mode 0 also sets setComeBackTomorrow on every result dialog. It keeps the continue button
     * inert, because its text then never becomes 继续施肥.
     */
    private int continueMode; // 0 时展示明日再来
    /**
     * Set through setListener and may stay null; every call site checks it before use.
     */
    private WithdrawalListener listener;
    /**
     * Kept because the request callbacks run after this dialog is dismissed and still need an
     * Activity for the progress, auth and result dialogs.
     */
    private Activity activity;
    /**
     * Cooldown countdown; cancelled before each new countdown and in dismiss.
     */
    private RxTimerUtils timer;

    public MoneyTreeWithdrawalDialog(Activity context, float reward, int continueMode) {
        super(context);
        this.activity = context;
        this.reward = reward;
        this.continueMode = continueMode;
        // Tapping outside or a system cancel does not close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    /**
     * rewardType 1 gives the success texts and 2 the stored-in-balance texts; any other value
     * leaves both texts empty. withdrawMoney is the server's amount, not reward.
     */
    private void showResultDialog(int rewardType, float withdrawMoney) {
        String rightText;
        String leftText;
        if (rewardType == 1) {
            leftText = "提现成功";
            rightText = "现金已经发送到您的现金账户~";
        } else if (rewardType == 2) {
            leftText = "存入余额";
            rightText = "提现失败，现金已存入余额";
        } else {
            leftText = "";
            rightText = "";
        }

        CommonWithdrawalSuccessDialog dialog = new CommonWithdrawalSuccessDialog(activity,
                leftText, WithdrawalTextUtils.formatAmountTrimmed(withdrawMoney), rightText, "继续施肥", "moneytree");
        // Passes the current mode, so a later setContinueMode call changes what this dialog shows.
        dialog.setComeBackTomorrow(continueMode == 0);
        // The next click dismisses the dialog, which also fires the dismiss listener below, so
        // onContinue runs before refreshData.
        dialog.setNextClickListener(new CommonWithdrawalSuccessDialog.NextClickListener() {
            @Override
            public void onNextClick() {
                dialog.dismiss();
                if (listener != null) {
                    listener.onContinue();
                }
            }
        });
        dialog.show();
        // Attached right after show, before the user can act. Every way of closing, including the
        // next button, triggers refreshData.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.refreshData();
                }
            }
        });
    }

    /**
     * Used only when Alipay auth fails, to keep the reward in balance. On success it shows a fixed
     * 存入余额 dialog with the requested reward and refreshes user info. A server error is shown as a
     * toast.
     */
    private void requestWithdraw() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // The caller showed the progress dialog; it is closed on the UI thread because the
                // thread this callback runs on is not assumed.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomProgressDialog.disMissDialog();
                    }
                });
                // getError false means the balance request was accepted.
                if (!resultBean.getError()) {
                    CommonWithdrawalSuccessDialog dialog = new CommonWithdrawalSuccessDialog(activity,
                            "存入余额", WithdrawalTextUtils.formatAmountTrimmed(reward), "提现失败，现金已存入余额", "继续施肥", "moneytree");
                    dialog.setComeBackTomorrow(continueMode == 0);
                    dialog.setNextClickListener(new CommonWithdrawalSuccessDialog.NextClickListener() {
                        @Override
                        public void onNextClick() {
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onContinue();
                            }
                        }
                    });
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (listener != null) {
                                listener.refreshData();
                            }
                        }
                    });
                    UserInfoManager.getInstance().refreshUserInfo();
                } else {
                    ToastUtils.toast(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.toast(msg);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomProgressDialog.disMissDialog();
                    }
                });
            }
        };
        // The request runs off the UI thread through TaskExecutor and sends the current reward
        // under withdrawReward.
        TaskCenter.TaskExecutor.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("withdrawReward", reward);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzActivityApi.class).facaiWithdrawToBalance(HttpParamsUtils.getCommonParams(params)), observer);
            }
        });
    }

    /**
     * Auth success retries submitWithdraw and auth failure falls back to requestWithdraw, each
     * behind a progress dialog. Cancel does nothing, so the flow ends with no listener call.
     */
    private void showAliPayAuth() {
        AliPayAuthDialog aliPayAuthDialog = new AliPayAuthDialog(activity, reward, new AliPayAuthDialog.OnAliPayAuthListener() {
            @Override
            public void onSuccess4() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomProgressDialog.show(activity);
                    }
                });
                submitWithdraw();
            }

            @Override
            public void onFail2() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomProgressDialog.show(activity);
                    }
                });
                requestWithdraw();
            }

            @Override
            public void cancel() {

            }
        });
        aliPayAuthDialog.show();
    }

    /**
     * Main withdrawal request. Errors from the server or the network are shown as toasts and close
     * the progress dialog.
     */
    private void submitWithdraw() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("withdrawReward", reward);

        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomProgressDialog.disMissDialog();
                    }
                });
                if (!resultBean.getError()) {
                    CollectWithdrawResultBean bean = resultBean.getJavaBean(CollectWithdrawResultBean.class);
                    // Type 0 reopens Alipay auth. After auth succeeds, submitWithdraw runs again,
                    // so this can repeat until the server returns another type or auth fails.
                    if (bean.getRewardType() == 0) {
                        showAliPayAuth();
                    } else {
                        // Types 1 and 2 map to texts in showResultDialog; the amount shown comes
                        // from the server bean.
                        showResultDialog(bean.getRewardType(), bean.getWithdrawMoney());
                    }
                    // Runs for every accepted response, including type 0, so the cached Alipay
                    // bind state can change before the next withdraw tap.
                    UserInfoManager.getInstance().refreshUserInfo();
                } else {
                    ToastUtils.toast(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.toast(msg);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomProgressDialog.disMissDialog();
                    }
                });
            }
        };
        TaskCenter.TaskExecutor.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                // params were filled on the caller's thread before this task was posted.
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzActivityApi.class).facaiWithdraw(HttpParamsUtils.getCommonParams(params)), observer);
            }
        });
    }

    @Override
    protected void initView() {
        timer = RxTimerUtils.get();
        tipsText = findViewById(R.id.tv_withdraw_tips);
        continueText = findViewById(R.id.tv_continue);
        continueLayout = findViewById(R.id.rl_continue);
        withdrawButton = findViewById(R.id.tv_withdraw);
        tipText = findViewById(R.id.tv_tips);
        adImage = findViewById(R.id.iv_ad);
        // updateCountdown below sets this text again, so this line only matters until that runs.
        if (continueMode == 0) {
            continueText.setText("明日再来");
        }
        updateCountdown();
        // Exact float match on 10.0f; any other amount, such as 9.99f, takes the formatted branch.
        if (reward == 10.0f){
            tipsText.setText("恭喜可提现10元~");
            tipText.setVisibility(View.GONE);
        }else {
            tipText.setVisibility(View.VISIBLE);
            tipsText.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_money_tree_withdrawal),
                    com.hz.wzsdk.core.utils.WithdrawalTextUtils.formatAmountTrimmed(reward)));
        }
    }
    public void updateCountdown(){
        // Stored reward time in milliseconds; when the key is missing the default 0 makes diffTime
        // a large positive value, so no countdown starts.
        long interval = (long) SPUtils.get("loop_watch_reward_time_moneytree", 0l);
        // Example: stored 1,000, interval 30,000, now 11,000 gives 11,000 - 1,000 - 30,000 =
        // -20,000, so a 20,000 ms countdown runs.
        long diffTime = System.currentTimeMillis() - interval - QuickManager.INSTANCE.getIntervalTime();
        if (diffTime < 0) {
            diffTime = Math.abs(diffTime);
            // Cancelling first keeps repeated public calls from running two countdowns that write
            // to the same text view.
            if (timer != null) {
                timer.cancel();
            }
            // Re-created if absent, so the method still works when initView has not set timer.
            if (timer == null) {
                timer = RxTimerUtils.get();
            }
            final long finalDiffTime = diffTime;
            timer.countdown(finalDiffTime, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                    // Each tick shows the seconds field of the remaining time, formatted with the
                    // ss pattern, and keeps the ad image hidden while waiting.
                    continueText.setText(DateUtils.millis2String(number, "ss") + "秒后施肥");
                    adImage.setVisibility(View.GONE);
                }

                @Override
                public void onComplete() {
                    // Same end state as the no-cooldown branch below.
                    if (continueMode == 0) {
                        continueText.setText("明日再来");
                        adImage.setVisibility(View.GONE);
                    } else {
                        continueText.setText("继续施肥");
                        adImage.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            if (continueMode == 0) {
                continueText.setText("明日再来");
                adImage.setVisibility(View.GONE);
            } else {
                continueText.setText("继续施肥");
                adImage.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * onContinue fires when the player chooses to keep fertilizing. refreshData fires when a
     * result dialog closes.
     */
    public interface WithdrawalListener {
        void onContinue();
        void refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_money_tree_withdrawal;
    }

    @Override
    protected void bindListeners() {
        continueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the text is exactly 继续施肥, meaning the countdown has finished and
                // the mode is not 0. With no listener set, the dialog also stays open.
                if (continueText.getText().toString().equals("继续施肥")) {
                    if (listener != null) {
                        listener.onContinue();
                        dismiss();
                    }
                }
            }
        });
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps so the withdraw request is not sent twice.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                MineInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                // Only a bind value of 1 counts as bound; missing user info also goes through
                // auth.
                if(userInfo != null && userInfo.getAlipayBind() == 1) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomProgressDialog.show(activity);
                        }
                    });
                    submitWithdraw();
                }else {
                    showAliPayAuth();
                }
                // The dialog closes right away. The request callbacks and the auth flow keep using
                // this instance's activity and listener afterwards.
                dismiss();
            }
        });
    }
    /**
     * Should be set before the user can tap continue or withdraw; later callbacks read the field
     * when they fire.
     */
    public void setListener(WithdrawalListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (timer != null) {
            timer.cancel();
        }
        // Runs on every dismiss, including the one in the withdraw tap. It passes the activity
        // held in activityRef to DialogApi.showActivityChap.
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    /**
     * Affects later updateCountdown calls and result dialogs; text already set on screen does not
     * change.
     */
    public void setContinueMode(int continueMode) {
        this.continueMode = continueMode;
    }
}
