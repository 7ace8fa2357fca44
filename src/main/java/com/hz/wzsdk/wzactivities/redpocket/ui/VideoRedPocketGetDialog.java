/*
 * Shows a centered, non-cancelable reward dialog for a VideoRedPocketBean, filling in the avatar
 * and the amount once the layout is set up. The claim button and the close button both only
 * dismiss it. Each dismissal through the overridden dismiss then calls DialogApi.showActivityChap
 * with the activity held in activityRef.
 */
package com.hz.wzsdk.wzactivities.redpocket.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.redpocket.entity.VideoRedPocketBean;

public class VideoRedPocketGetDialog extends AdDialog {

    /**
     * May be null, in which case onPostInit leaves the avatar and amount views as the layout
     * defines them.
     */
    private VideoRedPocketBean bean;

    private ImageView userLogo;

    private MultipleTextView moneyText;

    private TextView getButton;

    private ImageView closeButton;

    public VideoRedPocketGetDialog(Activity activity, VideoRedPocketBean bean){
        super(activity);
        this.bean = bean;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_red_pocket_get;
    }

    @Override
    protected void initView() {
        userLogo = findViewById(R.id.img_user_logo);
        moneyText = findViewById(R.id.tv_money);
        getButton = findViewById(R.id.tv_get);
        closeButton = findViewById(R.id.img_close);
    }

    @Override
    protected void onPostInit() {
        // The parent's post-init step runs first, and only then are the views filled from the
        // bean.
        super.onPostInit();
        if(bean != null){
            // The avatar path goes to GlideUtils.withAssets along with the dp_4 dimension
            // converted to pixels.
            GlideUtils.withAssets(getContext(),bean.getAvatar(),userLogo,
                    getContext().getResources().getDimensionPixelOffset(R.dimen.dp_4), 0);
            // The formatted amount gets a leading plus sign, so a formatter result of "0.3" is
            // shown as "+0.3".
            moneyText.setContentText("+"+ WithdrawalTextUtils.formatAmountTrimmed(bean.getMoney()));
        }
    }

    @Override
    protected void bindListeners() {
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Claiming makes no request here; it only closes the dialog, and the overridden
                // dismiss does the rest.
                dismiss();
            }
        });
        closeButton.setOnClickListener(view -> onCloseClick(view));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so both buttons lead to showActivityChap once the dialog has
        // closed.
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }
}
