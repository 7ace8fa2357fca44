/*
 * Shows an error message with one confirm button in a centered dialog that cannot be cancelled. It
 * can also switch into a timed mode that shows a progress bar and closes itself. The text and
 * listener are stored first, and initView pushes them into the views. showTimedTip sets a flag
 * that stops the button from calling the listener, then starts a timer whose callback dismisses
 * the dialog. Callers that close the dialog early can call cancelTimer to stop the pending
 * dismissal.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.R;

public class ErrorTipsDialog extends AdDialog {
    private String tipsText;
    private String btnText;
    private OnTipsOkListener okListener;

    private TextView tvTips;
    private TextView btnOk;
    private RelativeLayout rlBtnOk;
    private boolean autoDismissing;
    private ProgressBar progressBar;
    private RxTimerUtils timer;

    public ErrorTipsDialog(Activity activity) {
        super(activity, 0L);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowLayout(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initView() {
        tvTips = findViewById(R.id.tv_error_tips);
        btnOk = findViewById(R.id.btn_ok);
        rlBtnOk = findViewById(R.id.rl_btn_ok);
        progressBar = findViewById(R.id.progress_bar);
        tvTips.setText(tipsText);
        btnOk.setText(btnText);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_error_tips;
    }

    /**
     * Only stores the strings; they reach the views when initView runs, so call this before that
     * point.
     */
    public void setContent(String tipsText, String buttonText) {
        this.tipsText = tipsText;
        this.btnText = buttonText;
    }

    public void setOkListener(OnTipsOkListener listener) {
        this.okListener = listener;
    }

    public interface OnTipsOkListener {
        void onOk();
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected void bindListeners() {
        rlBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once showTimedTip has run, taps are ignored; nothing in this class sets the flag
                // back to false.
                if (autoDismissing) return;
                if (okListener != null) okListener.onOk();
            }
        });
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }

    /**
     * The flag is set first, so the button stops calling the listener even if a later step throws.
     * The button label is replaced by the given text, and any exception is printed and not
     * rethrown.
     */
    public void showTimedTip(String tipContext) {
        try {
            autoDismissing = true;
            // Looked up again in case this is called before initView has assigned them.
            if (progressBar == null) progressBar = findViewById(R.id.progress_bar);
            if (btnOk == null) btnOk = findViewById(R.id.btn_ok);
            progressBar.setVisibility(View.VISIBLE);
            btnOk.setText(tipContext);
            timer = RxTimerUtils.get();
            // The callback dismisses the dialog after the 4000 delay. The handle is kept in the
            // field so cancelTimer can stop it.
            timer.timer(4000, new RxTimerUtils.OnRxTimer() {
                @Override
                public void doNext(long number) {
                    dismiss();
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void cancelTimer() {
        if (timer != null) timer.cancel();
    }
}
