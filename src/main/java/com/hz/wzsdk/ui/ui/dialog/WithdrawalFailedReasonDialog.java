/*
 * Shows a centered, non-cancelable dialog with a withdrawal failure reason, an info-flow ad slot
 * and a contact-service link. The constructor finds the views itself, sets the reason, sizes and
 * requests the ad, and asks ContactServiceManager for contact data. The contact link is made
 * visible only when that request succeeds. The ad container stays hidden until the ad loads, which
 * also starts the base countdown. dismiss is overridden to destroy the info-flow ad, so each call
 * to dismiss also releases it.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.display.DensityUtils;
import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class WithdrawalFailedReasonDialog extends AdDialog {

    TextView reasonText;
    private RelativeLayout adContainer;
    private TextView contactText;
    private TextView gotButton;
    /** Screen width over height: below 1 on a portrait screen. */
    private final float screenAspectRatio = (float) ScreenUtils.getScreenWidth() / ScreenUtils.getScreenHeight();


    /**
     * The views are found here rather than in the empty initView. contactText and gotButton must
     * already be set when bindListeners attaches their click handlers, or those calls fail on
     * null.
     */
    public WithdrawalFailedReasonDialog(Activity context, String reason) {
        super(context, 0L);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndWidthRatio(Gravity.CENTER, 0.85);
        reasonText = findViewById(R.id.tv_reason);
        adContainer = findViewById(R.id.ad_container);
        contactText = findViewById(R.id.tv_contact_service);
        gotButton = findViewById(R.id.tv_got);

        reasonText.setText(reason);
        loadInfoFlowAd();

        // On success only the link's visibility changes; the returned bean is not read. On error
        // the link keeps whatever visibility the layout gives it.
        ContactServiceManager.getInstance().fetchContact(6, new ContactServiceManager.ContactCallback() {
            @Override
            public void onSuccess2(ContactServiceBean contactServiceBean) {
                contactText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String e) {

            }
        });

    }


    /**
     * On a portrait screen the slot width is 85% of the screen, or of 375dp once the screen
     * reaches 400dp. Its height is that width times 280/720. For example, a 1080px screen below
     * 400dp gives a width of 918 and a height of 357. A 750px value for 375dp gives 637 and 247.
     */
    private void loadInfoFlowAd() {
        LinearLayout.LayoutParams layoutParams;

        if (screenAspectRatio < 1) {
            int dialogW;
            if (ScreenUtils.getScreenWidth() >= DensityUtils2.dip2px(activityRef.get(), 400)) {
                dialogW = DensityUtils2.dip2px(activityRef.get(), 375);
            } else {
                dialogW = ScreenUtils.getScreenWidth();
            }
            // The compound assignment casts back to int, truncating, so 750 * 0.85 = 637.5 becomes
            // 637.
            dialogW *= 0.85;
            double ratio = 280.0 / 720;

            int adViewH = (int) (dialogW * ratio);
            layoutParams = new LinearLayout.LayoutParams(dialogW, adViewH);

        } else {
            int marginPx;

            marginPx = 0;
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px((marginPx * screenAspectRatio)));
        }
        adContainer.setLayoutParams(layoutParams);
        // The slot is hidden first so no empty space shows if the ad never loads. The error
        // callbacks below leave it hidden.
        adContainer.setVisibility(View.GONE);

        // Requests the ad for the pop_bottom location into adContainer; only onAdLoaded acts on
        // the result.
        QuickManager.INSTANCE.showInfoFlow(adContainer, ContentConfig.mBaseFinalBean.getHzAdLocation().getPop_bottom(), 0, new WzAdListener() {
            @Override
            public void onAdInfoReceived(WzAdInfo adInfo) {

            }

            @Override
            public void onAdLoaded() {
                // The container is revealed only once an ad has loaded, and startCountdown from
                // the base runs at the same time.
                adContainer.setVisibility(View.VISIBLE);

                startCountdown();
            }

            @Override
            public void onCountdown(long millisUntilFinished) {

            }

            @Override
            public void onCountdownEnd(long millisUntilFinished) {

            }

            @Override
            public void onAdShow() {


            }

            @Override
            public void onAdLoadError(WZAdError wzAdError) {

            }

            @Override
            public void onAdShowError(WZAdError wzAdError) {

            }

            @Override
            public void onAdClicked() {


            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    @Override
    protected boolean isFullScreenStyle() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdrawal_fail_reason_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bindListeners() {

        // isFastDoubleClick drops repeated taps. The handler dismisses first, then hands off to
        // ContactServiceManager and records a throttled "Group_EnterCustomerService" stat.
        contactText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) return;
                dismiss();
                ContactServiceManager.getInstance().joinGroupOrNotifyBusy();
                DelayPutStatHelper.getInstance().putStatThrottled("Group_EnterCustomerService", "提现失败原因弹窗(进入 [链接地址])");
            }
        });

        // Dismissing here goes through the override below, so the ad is destroyed as well.
        gotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) return;
                dismiss();
            }
        });

    }


    /**
     * The info-flow ad is destroyed after the base dismissal, on every path that calls dismiss,
     * including both buttons.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        QuickManager.INSTANCE.destroyInfoFlow(adContainer);
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    /**
     * Both base hooks return false. The one ad this dialog shows is requested by loadInfoFlowAd
     * instead.
     */
    @Override
    protected boolean canLoadAd() {
        return false;
    }
}
