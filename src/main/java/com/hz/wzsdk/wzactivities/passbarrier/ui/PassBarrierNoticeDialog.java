/*
 * Ad dialog that shows a "+reward" gold amount with a confirm button and a close control. While
 * countdownTimer is non-null, confirm is ignored. startCountdown6 sets the timer only when the
 * interval since the last stored video play has not yet passed, and clears it when the countdown
 * completes. Dismissal always cancels the timer and then asks DialogApi to show the activity chap
 * on the host activity. The listener then hears onConfirm or onDismiss, depending on which control
 * closed the dialog.
 */
package com.hz.wzsdk.wzactivities.passbarrier.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

public class PassBarrierNoticeDialog extends AdDialog {

    private OnDialogActionListener listener;

    private TextView goldText;
    private TextView confirmButton;

    private int reward;
    private RxTimerUtils countdownTimer;

    public PassBarrierNoticeDialog(Activity activity, int reward, OnDialogActionListener listener) {
        super(activity, 3000L);
        setGravityWidth(Gravity.CENTER, 0.85f);
        this.reward = reward;
        this.listener = listener;
    }

    @Override
    protected void initView() {
        goldText = findViewById(R.id.tv_pass_barrier_dialog_gold);
        confirmButton = findViewById(R.id.tv_pass_barrier_dialog_btn);
        goldText.setText("+" + reward);
        startCountdown6();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pass_barrier_notice_layout;
    }

    @Override
    protected void bindListeners() {
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
        closeLayout.setOnClickListener(view -> onCloseClick(view));
    }

    @Override
    public void dismiss() {
        // Cancelling before super.dismiss stops the countdown from writing further text to the
        // button.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.dismiss();
        // This runs on both the confirm and close paths, before either listener callback fires.
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    private void onConfirmClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Ignore the click while the countdown is still running
        if (countdownTimer != null) {
            return;
        }
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onCloseClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Unlike confirm, close is honoured during the countdown. The timer is also cleared again
        // in dismiss, and that second check is a no-op.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    // Counts down the time left until the video interval has passed
    private void startCountdown6() {
        // The stored time is the last video play in millis, kept under a key read from config. A
        // default of 0 makes elapsed large and positive, so no countdown starts and confirm is
        // enabled at once.
        long lastPlayAdTime = (long) SPUtils.get(
                ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_clear_class_video(),
                0L
        );
        // Example: now 100000, last play 40000, interval 90000 gives elapsed -30000, so a 30000 ms
        // countdown runs. Any elapsed of 0 or more skips the timer and leaves the button text from
        // the layout.
        long elapsed = System.currentTimeMillis() - lastPlayAdTime - QuickManager.INSTANCE.getIntervalTime();
        if (elapsed < 0) {
            long remainingMillis = Math.abs(elapsed);
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            countdownTimer = RxTimerUtils.get();
            countdownTimer.countdown(remainingMillis, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                    // The remaining millis are formatted with the "ss" pattern and used as the
                    // button label.
                    confirmButton.setText(DateUtils.millis2String(number, "ss") + "s 再闯");
                }

                @Override
                public void onComplete() {
                    // Nulling the timer here is what unlocks onConfirmClick once the wait is over.
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    confirmButton.setText("继续闯关");
                }
            });
        }
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean isOutsideTouchCancelable() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    public interface OnDialogActionListener {
        void onConfirm();
        void onDismiss();
    }
}
