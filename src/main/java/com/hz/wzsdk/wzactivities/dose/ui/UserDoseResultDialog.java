/*
 * Runs a short treasure-hunt result for one of two ad types. Type 4 starts a five-second countdown
 * and requests a banner ad. Type 6 sizes the ad container, requests an info-flow ad, then starts
 * the same countdown. The first event decides the result: ad info received shows success, a load
 * or show error shows failure, and the countdown ending shows failure and stops later success. On
 * dismiss, the ad info for the dialog's type goes to the callback, the timer stops, and
 * DialogApi.showActivityChap receives the base class's activity.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.display.DensityUtils;
import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

public class UserDoseResultDialog extends AdDialog {

    /**
     * Selects the sizing branch in sizeAdContainer: below 1.0 the container gets a fixed 210:540
     * box, otherwise full width with a height derived from this ratio.
     */
    private double sizeRatio;

    private ImageView closeButton;
    private TextView titleView;
    private FrameLayout adContainer;
    private ImageView imageView;
    private TextView contentView;
    private MultipleTextView countdownView;
    private Activity activity;
    /**
     * Only 4 (banner) and 6 (info-flow) have behaviour; any other value starts no ad and no
     * countdown, and dismiss then reports nothing to the callback.
     */
    private int adType;
    private RxTimerUtils timer;
    /**
     * Holds the last value passed to showResult and is read by isSuccess; it stays false until a
     * success result is shown.
     */
    private boolean resultSuccess;
    /**
     * Called at most once, from dismiss, then set to null so a repeated dismiss does not report
     * again.
     */
    protected AdCallback listener;
    /**
     * Info from the type-6 info-flow ad; it stays null if none arrives, and dismiss still passes
     * it on.
     */
    private WzAdInfo rewardAdInfo;
    /**
     * Info from the type-4 banner ad; it stays null if none arrives, and dismiss still passes it
     * on.
     */
    private WzAdInfo bannerAdInfo;
    /**
     * Only the first banner load, and only an ad loaded before the countdown ends, counts, so a
     * later load cannot reset the result or replace bannerAdInfo or rewardAdInfo.
     */
    private boolean firstBannerLoad = true;
    /**
     * Wrapper around adContainer, made visible only from an onAdLoaded callback.
     */
    private LinearLayout adLayout;


    public UserDoseResultDialog(Activity activity, int adType) {
        super(activity);
        this.activity = activity;
        this.adType = adType;
        // Outside taps and cancel are both disabled, so the close button is the way the user
        // leaves the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowStyle(Gravity.CENTER, 0.85f);
    }

    @Override
    public void setCallback(AdCallback listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_dose_finding;
    }

    @Override
    protected void initView() {
        countdownView = findViewById(R.id.mtv_countdown);
        adLayout = findViewById(R.id.ll_ad);
        adContainer = findViewById(R.id.ad_container);
        closeButton = findViewById(R.id.iv_close);
        imageView = findViewById(R.id.iv_image);
        contentView = findViewById(R.id.tv_content);
        titleView = findViewById(R.id.tv_title);
        // The timer is fetched before either branch below, because both startCountdown3 and
        // showResult use it.
        timer = RxTimerUtils.get();

        if (adType == 4) {
            // The countdown is already running when the request is made, so any ad callback that
            // calls showResult finds a timer to cancel.
            startCountdown3();
            QuickManager.INSTANCE.showBannerAd(activity, adContainer, ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREBANNER(), 3,
                    new WzAdListener() {
                        @Override
                        public void onAdInfoReceived(WzAdInfo wzAdInfo) {
                            if (firstBannerLoad) {
                                bannerAdInfo = wzAdInfo;
                                showResult(true, "解锁进度+1");
                                firstBannerLoad = false;
                            }
                        }

                        @Override
                        public void onAdLoadError(WZAdError error) {
                            // A null error and the code "0000" are both ignored and leave the
                            // countdown running; any other code ends the hunt as a failure.
                            if (error != null && !error.getErrorCode().equals("0000")) {
                                showResult(false, "宝物丢失了，宝物丢失了，请继续努力哦 (๑・`◡´・๑)");
                            }
                        }

                        @Override
                        public void onAdShowError(WZAdError error) {
                            if (error != null && !error.getErrorCode().equals("0000")) {
                                showResult(false, "宝物丢失了，宝物丢失了，请继续努力哦 (๑・`◡´・๑)");
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            // Only the wrapper is shown here; on this path adContainer was never
                            // hidden, unlike the type-6 path.
                            adLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onCountdown(long l) {

                        }

                        @Override
                        public void onCountdownEnd(long l) {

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
        } else if (adType == 6) {
            // sizeAdContainer both sizes the container and issues the info-flow request, before
            // the countdown starts.
            sizeAdContainer();
            startCountdown3();
        }
    }

    @Override
    protected void bindListeners() {
        // Dismissing from here triggers the callback and the DialogApi hand-off in dismiss.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected boolean isBackPressEnabled() {
        // Combined with setCancelable(false), the back key does not close this dialog.
        return false;
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        // This dialog requests its own ads in initView and returns false here, whereas the other
        // dose dialogs return true.
        return false;
    }

    /**
     * 调整广告容器的大小
     */
    private void sizeAdContainer() {
        LinearLayout.LayoutParams layoutParams;
        // Example: a 1080 px screen at density 3 is narrower than 400 dp (1200 px), so fullWidth =
        // 1080, width = 918 and height = 918 × 210 / 540 = 357. Screens of at least 400 dp are
        // capped at 375 dp before the 0.85 factor.
        if (sizeRatio < 1.0D) {
            int fullWidth = ScreenUtils.getScreenWidth() >= DensityUtils2.dpToPx(activityRef.get(), 400.0F) ? DensityUtils2.dpToPx(activityRef.get(), 375.0F) : ScreenUtils.getScreenWidth();
            int width = (int) (fullWidth * 0.85D);
            int height = (int) (width * (210D / 540D));
            layoutParams = new LinearLayout.LayoutParams(width, height);
        } else {
            int height = DensityUtils.dip2px((float) (sizeRatio * 0.0D));
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        }
        adContainer.setLayoutParams(layoutParams);
        // The container and its wrapper start hidden and are shown together in onAdLoaded, so an
        // empty box does not appear when the ad fails.
        adContainer.setVisibility(View.GONE);
        adLayout.setVisibility(View.GONE);

        QuickManager.INSTANCE.showRealTimeInfoFlow(activity, adContainer, ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREINFOAD(),
                1, null, 3, new WzAdListener() {
                    @Override
                    public void onAdInfoReceived(WzAdInfo wzAdInfo) {
                        // Checks the same flag as the banner path, so info that arrives after the
                        // countdown has completed is ignored.
                        if (firstBannerLoad) {
                            rewardAdInfo = wzAdInfo;
                            showResult(true, "解锁进度+1");
                        }
                    }

                    @Override
                    public void onAdLoadError(WZAdError error) {
                        // Same rule as the banner path: a null error or code "0000" is ignored,
                        // and any other code shows failure.
                        if (error != null && !error.getErrorCode().equals("0000")) {
                            showResult(false, "宝物丢失了，宝物丢失了，请继续努力哦 (๑・`◡´・๑)");
                        }
                    }

                    @Override
                    public void onAdShowError(WZAdError error) {
                        if (error != null && !error.getErrorCode().equals("0000")) {
                            showResult(false, "宝物丢失了，宝物丢失了，请继续努力哦 (๑・`◡´・๑)");
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        adLayout.setVisibility(View.VISIBLE);
                        adContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCountdown(long l) {

                    }

                    @Override
                    public void onCountdownEnd(long l) {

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
     * 开始倒计时
     */
    private void startCountdown3() {
        // Counts down 5000 ms. Each tick divides the value by 1000, so a tick of 3000 displays 3,
        // and the title is rewritten every time.
        timer.countdown(5000L, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long number) {
                titleView.setText("正在寻宝");
                countdownView.setContentText(String.valueOf(number / 1000));
            }

            @Override
            public void onComplete() {
                // The flag is cleared before the failure is shown, so ad info that arrives later
                // is ignored and a timed-out hunt cannot switch to success.
                firstBannerLoad = false;
                showResult(false, "宝物丢失了，宝物丢失了，请继续努力哦 (๑・`◡´・๑)");
            }
        });
    }

    public void showResult(boolean isSuccess, String resultString) {
        // The countdown is cancelled before the views change, because its tick handler rewrites
        // the title and its completion handler reports failure.
        cancelTimer();
        resultSuccess = isSuccess;
        // Success and failure share one layout and differ only in the drawable and the text.
        countdownView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        titleView.setText("结果");
        if (isSuccess) {
            imageView.setImageResource(R.drawable.ic_dose_progress_add_bg);
        } else {
            imageView.setImageResource(R.drawable.ic_dose_progress_no_bg);
        }
        contentView.setText(resultString);
    }

    @Override
    public void dismiss() {
        // After the base dismissal, the callback receives the ad info matching adType even when
        // the result was a failure, so the value may be null.
        super.dismiss();
        if (listener != null) {
            if (adType == 4) {
                listener.onSuccess(bannerAdInfo);
            } else if (adType == 6) {
                listener.onSuccess(rewardAdInfo);
            }
        }
        // Stops a countdown that is still running if the user closes early; nulling the listener
        // blocks a second report.
        cancelTimer();
        listener = null;
        // activityRef belongs to the base class; its activity goes to showActivityChap, as in the
        // other dose dialogs.
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    public void cancelTimer() {
        // The null check covers a dismiss before initView has assigned the timer.
        if (timer != null) timer.cancel();
    }

    public boolean isSuccess() {
        return resultSuccess;
    }

}
