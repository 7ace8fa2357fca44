/*
 * Shows a reward popup from a NewRedPopupBean: the amount text, plus a countdown driven by an
 * RxTimerUtils timer when the bean's countdown is positive. Click, show and dismiss events are
 * forwarded to an optional NewRedListener set through setListener, and the dismiss callback
 * cancels the timer. The sevenDay view saves the tap time in SPUtils before closing. The static
 * isForeground flag tracks whether an instance is between onStart and onStop.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.novice.NewRedPopupBean;

public class NewRedDialog extends AdDialog {

    private NewRedPopupBean popupBean;

    private TextView amountView;
    private TextView countdownView;
    private TextView sevenDayView;

    private RxTimerUtils countdownTimer;

    private NewRedListener listener;

    /**
     * Static, so every instance shares it. It is set in onStart and cleared in onStop, so it
     * reflects only the last instance that changed it.
     */
    public static boolean isForeground = false;

    public NewRedDialog(Activity context, NewRedPopupBean popupBean) {
        super(context, 3000, false);
        this.popupBean = popupBean;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    /**
     * Keeps one timer per dialog. An existing timer is cancelled before the restart, so two
     * countdowns never update the view at once; otherwise a new timer is fetched.
     */
    private void startCountdown2() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        } else {
            countdownTimer = RxTimerUtils.get();
        }
        countdownTimer.countdown(popupBean.getCountdown(), new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long number) {
                // Each tick formats the remaining value with DateUtils.millis2StringLow and adds
                // an "ends in" suffix; onComplete replaces it with an "event ended" label.
                countdownView.setText(DateUtils.millis2StringLow(number) + "后结束");
            }

            @Override
            public void onComplete() {
                countdownView.setText("活动已结束");
            }
        });
    }

    @Override
    protected void initView() {
        amountView = findViewById(R.id.tv_new_red_amount);
        amountView.setText(popupBean.getShowAmount());

        sevenDayView = findViewById(R.id.tv_sevenDay);

        countdownView = findViewById(R.id.tv_ct);
        // A zero or negative countdown shows a "not started" label and starts no timer, so the
        // dismiss callback finds countdownTimer null.
        if (popupBean.getCountdown() <= 0) {
            countdownView.setText("未开始");
        } else {
            startCountdown2();
        }

    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.view_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check runs when the event fires, so setListener works at any time
                // before the event, even after bindListeners.
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        setDialogCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onDismiss() {
                // Cancelling here stops the timer ticks from writing to the views after the dialog
                // has closed.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        sevenDayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tap time under "sevenDay" before closing. listener.onDismiss is
                // called once, from the dialog callback's onDismiss.
                SPUtils.putLong("sevenDay", System.currentTimeMillis());
                dismiss();
            }
        });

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
    protected int getLayoutId() {
        return R.layout.layout_new_dialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    public void setListener(NewRedListener listener) {
        this.listener = listener;
    }

    public interface NewRedListener {

        void onClick();

        void onShow();

        void onDismiss();
    }
}
