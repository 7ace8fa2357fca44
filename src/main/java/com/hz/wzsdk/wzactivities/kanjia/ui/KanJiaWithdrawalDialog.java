/*
 * Shows a centered bargaining-activity dialog that the user cannot close by touching outside it or
 * pressing back. Its layout depends on withdrawType: 1 shows both the cut and withdraw buttons, 2
 * shows only withdraw, and any other value shows only cut, with amount rendered as a progress
 * percentage. initView fills the views and then starts a cooldown countdown derived from a stored
 * last-cut time and QuickManager's interval. While that countdown runs, countdownTimer is non-null
 * and cut clicks are ignored. A button click dismisses the dialog before notifying the listener,
 * and each dismiss cancels the countdown and calls DialogApi's showActivityChap with the host
 * activity.
 */
package com.hz.wzsdk.wzactivities.kanjia.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.utils.MoneyFormatUtils;
import com.hz.wzsdk.wzactivities.R;

public class KanJiaWithdrawalDialog extends AdDialog {
    /**
     * Callbacks run after the dialog has dismissed itself; onWithdraw receives the same type the
     * dialog was built with.
     */
    public interface WithdrawListener {
        void onWithdraw(int withdrawType);
        void onCut();
    }
    private Activity hostActivity;
    private int withdrawType;
    /**
     * Money amount for types 1 and 2; for any other type it is a progress value shown as a
     * percentage.
     */
    private float amount;
    private WithdrawListener listener;
    private TextView lineText;
    private MultipleTextView moneyText;
    private RelativeLayout mainLayout;
    private MultipleTextView titleText;
    private TextView cutText;
    private TextView wxText;
    /**
     * Non-null only while a cooldown countdown is running, so it doubles as the flag that blocks
     * cutting.
     */
    private RxTimerUtils countdownTimer;

    public KanJiaWithdrawalDialog(Activity hostActivity, float amount,  int withdrawType, WithdrawListener listener) {
        super(hostActivity, 3000L);
        this.hostActivity = hostActivity;
        this.withdrawType = withdrawType;
        this.amount = amount;
        this.listener = listener;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowGravityAndWidth(Gravity.CENTER, 0.95f);
    }

    private void onCutClick(View view){
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Cutting is blocked while the cooldown countdown is running
        if (countdownTimer != null) {
            return;
        }
        dismiss();
        if (listener != null){
            listener.onCut();
        }
    }

    private void onWxClick(View view){
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Withdrawing is allowed during the cooldown, so the running countdown is stopped here
        // before closing.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        // dismiss runs before the callback, so the listener sees the dialog already closed and
        // DialogApi already called.
        dismiss();
        if (listener != null){
            listener.onWithdraw(withdrawType);
        }
    }

    private void startCountdown4(){
        // Time of the last cut, stored under the activity video key and defaulting to 0 when
        // absent; with the default, diff stays positive for any realistic interval and no
        // countdown starts.
        long lastTimeMillis = (long) SPUtils.get(ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_kanjia_video(), Long.valueOf(0));
        long currentTimeInMillis = System.currentTimeMillis();
        long cutLimitTimeMillis =  QuickManager.INSTANCE.getIntervalTime();
        // A negative diff means the interval has not yet elapsed; e.g. last cut at 10,000 ms, now
        // 40,000 ms and interval 60,000 ms give diff -30,000, so a 30,000 ms countdown starts.
        long diff = currentTimeInMillis - lastTimeMillis - cutLimitTimeMillis;
        if (diff < 0) {
            long millis = Math.abs(diff);
            // Drops any earlier timer so that only one countdown writes to the cut label.
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            countdownTimer = RxTimerUtils.get();
            countdownTimer.countdown(millis, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                    // number is the remaining milliseconds, formatted with the seconds pattern.
                    cutText.setText(DateUtils.millis2String(number, "ss") + " 秒再砍");
                }

                @Override
                public void onComplete() {
                    // Clearing the field lets onCutClick proceed again once the cooldown ends.
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    cutText.setText("继续砍");
                }
            });
        }
    }

    @Override
    protected void initView() {
        lineText = findViewById(R.id.tv_diaolog_kanjia_withdrawal_line);
        moneyText = findViewById(R.id.tv_diaolog_kanjia_withdrawal_money);
        mainLayout = findViewById(R.id.rl_diaolog_kanjia_withdrawal_main);
        titleText = findViewById(R.id.mtv_diaolog_kanjia_withdrawal_title);
        cutText = findViewById(R.id.tv_diaolog_kanjia_withdrawal_cut);
        wxText = findViewById(R.id.tv_diaolog_kanjia_withdrawal_wx);
        // Type 1 also shows the divider line, which is hidden whenever one of the two buttons is
        // hidden.
        if (withdrawType == 1){
            mainLayout.setBackgroundResource(R.drawable.icon_kanjia_dialog_before_bg);
            cutText.setVisibility(View.VISIBLE);
            wxText.setVisibility(View.VISIBLE);
            lineText.setVisibility(View.VISIBLE);
            titleText.setPrefixText(getContext().getResources().getString(R.string.hzwz_dialog_cut_down_text));
            titleText.setContentText("");
            titleText.setSuffixText("");
            moneyText.setPrefixText("+");
            moneyText.setContentText(MoneyFormatUtils.formatMoney(amount));
            moneyText.setSuffixText("元");
        }else if (withdrawType == 2){
            mainLayout.setBackgroundResource(R.drawable.icon_kanjia_dialog_all_bg);
            cutText.setVisibility(View.GONE);
            wxText.setVisibility(View.VISIBLE);
            lineText.setVisibility(View.GONE);
            titleText.setPrefixText("恭喜！");
            titleText.setContentText("100元");
            titleText.setSuffixText("已经全部砍下，现在 你可以提现全部金额了~");
            moneyText.setPrefixText("+");
            moneyText.setContentText(MoneyFormatUtils.formatMoney(amount));
            moneyText.setSuffixText("元");
        }else {
            mainLayout.setBackgroundResource(R.drawable.icon_kanjia_dialog_cutsuccess_bg);
            cutText.setVisibility(View.VISIBLE);
            wxText.setVisibility(View.GONE);
            lineText.setVisibility(View.GONE);
            titleText.setPrefixText("每砍一刀都可能获得提前提现资格~");
            titleText.setContentText("");
            titleText.setSuffixText("");
            moneyText.setPrefixText("进度+");
            moneyText.setContentText(MoneyFormatUtils.formatPercent(amount) + "%");
            moneyText.setSuffixText("");
        }
        // Runs after the views are bound because the countdown writes to cutText; it runs for
        // every type, including type 2 where cutText is hidden.
        startCountdown4();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_kanjia_withdrawal;
    }

    @Override
    protected void bindListeners() {
        cutText.setOnClickListener(view -> {
            onCutClick(view);
        });

        wxText.setOnClickListener(view -> {
            onWxClick(view);
        });
    }

    @Override
    public void dismiss() {
        // Stops the countdown so its callbacks do not keep updating the label after the dialog
        // closes.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.dismiss();
        // Runs on every dismiss, including the ones triggered by the cut and withdraw handlers.
        DialogApi.getInstance().showActivityChap(hostActivity);
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    protected boolean isAdVisible() {
        return true;
    }
}
