/*
 * Shows a non-cancelable centred dialog while an ad video loads, with an icon and tip chosen by
 * type and a progress bar that fills over five seconds and then closes the dialog. The countdown
 * starts in the constructor, not when the dialog is shown, and the dialog also closes early when
 * setProgress receives 100. The static isShowing flag is set by onStart and cleared by onStop, and
 * the timer is cancelled when the window detaches.
 */
package com.hz.wzsdk.ad.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hz.wzsdk.ad.R;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.utils.RxTimerUtils;

/**
 * 广告加载中提示弹窗
 */
public class AdLoadingDialog extends BaseDialog {

    /**
     *   1 表示为激励视频点击，
     *   其他值表示语音视频点击
     */
    private int type;

    private TextView tipsView;
    private ImageView logoView;
    private RxTimerUtils countdownTimer;

    private ProgressBar progressBar;
    // 当前是否显示中
    public static boolean isShowing;

    /**
     * type must be assigned before initContentView, because updateContent reads it to pick the
     * icon and tip.
     */
    public AdLoadingDialog(Activity context, int type) {
        super(context, 0);
        this.type = type;
        initContentView();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        applyCenterLayout(Gravity.CENTER, 0.85f);
    }

    /**
     * Keeps one timer per dialog and cancels any running countdown first, so two countdowns never
     * drive the bar. The bar shows (5000 - l) / 5000 * 100, so l = 2500 gives 50 and l = 0 gives
     * 100.
     */
    private void startCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        } else {
            countdownTimer = RxTimerUtils.get();
        }
        countdownTimer.countdown(5 * 1000, 50, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long l) {
                progressBar.setProgress((int) ((5 * 1000 - l) / (5 * 1000.0) * 100));
            }

            @Override
            public void onComplete() {
                dismiss();
            }
        });
    }

    private void initContentView() {
        View view = View.inflate(getContext(), R.layout.wz_dialog_ad_loading, null);
        setContentView(view);
        logoView = view.findViewById(R.id.iv_loading_logo);
        tipsView = view.findViewById(R.id.tv_loading_tips);
        progressBar = view.findViewById(R.id.progress_bar);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        updateContent();
        startCountdown();
    }

    /**
     * Writes the same bar as the countdown, so whichever writes last wins; the call does nothing
     * while progressBar is null.
     */
    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            // 如果进度到达目标，也视为加载完成
            if (progress == 100) {
                dismiss();
            }
        }
    }

    protected void updateContent() {
        if (type == 1){
            logoView.setImageResource(R.drawable.wz_ic_loading_reward_video);
            tipsView.setText("看完视频后奖励自动到账");
        }else{
            logoView.setImageResource(R.drawable.wz_ic_loading_voice_video);
            tipsView.setText("达成条件后奖励自动到账");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isShowing = true;

    }

    @Override
    protected void onStop() {
        super.onStop();
        isShowing = false;
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the timer so its onComplete cannot call dismiss after the window is gone.
        super.onDetachedFromWindow();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }
}
