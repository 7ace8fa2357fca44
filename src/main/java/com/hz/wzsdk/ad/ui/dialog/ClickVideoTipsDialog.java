/*
 * Dialog with an again button that asks RewardVideoAfterAdHelper for another reward video under
 * the scene "click_video_again" and passes that request's callbacks on to a Listener2. Timeout and
 * delay values go out as onTick and onResult, an ad error reports onResult(0), and the ad showing
 * dismisses the dialog, which in turn fires onDismiss. Touching outside does not close it, and
 * canLoadAd returns false.
 */
package com.hz.wzsdk.ad.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.nativead.NativeAdController;
import com.hz.wzsdk.ad.R;
import com.hz.wzsdk.ad.RewardVideoAfterAdHelper;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

public class ClickVideoTipsDialog extends AdDialog {

    /**
     * May be null; every callback checks it before use.
     */
    Listener2 listener;
    TextView againView;

    public ClickVideoTipsDialog(Activity context, Listener2 listener) {
        super(context, 0L);
        this.listener = listener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        applyCenterLayout(Gravity.CENTER, 0.85f);
    }

    private void requestAgain() {
        // Each tap starts a new request with a new controller, so several taps can leave several
        // requests all reporting to the same listener.
        RewardVideoAfterAdHelper.showRewardVideo(activityRef.get(), "click_video_again", new NativeAdController() {


            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public void setTimeout(long delayTime) {
                if (listener != null) {
                    listener.onTick(delayTime);
                }
            }

            @Override
            public void setDelay(long delayTime) {
                if (listener != null) {
                    listener.onResult(delayTime);
                }
            }

            @Override
            public void onAdShow(AdInfo adInfo) {
                // Showing the ad closes this dialog, and the dismiss override below then calls
                // onDismiss.
                dismiss();
            }

            @Override
            public void onAdError(AdError2 adError) {
                if (listener != null) {
                    // Zero is passed as the remaining value when the ad fails.
                    listener.onResult(0);
                }
            }

            @Override
            public void setEventListener(AdError2 adError) {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    @Override
    protected void initView() {
        // bindListeners uses againView, so it needs this to have run first or againView is null.
        againView = findViewById(R.id.tv_again);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_click_video_tips;
    }

    @Override
    protected void bindListeners() {
        againView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAgain();
            }
        });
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
        return false;
    }


    /**
     * onDismiss fires on every dismiss call, whether it comes from the ad showing or from anywhere
     * else.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public interface Listener2 {

        void onTick(long remain);

        void onResult(long remain);

        void onDismiss();
    }
}
