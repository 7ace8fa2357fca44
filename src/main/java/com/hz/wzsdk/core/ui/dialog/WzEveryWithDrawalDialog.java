/*
 * Shows a centered, non-cancelable reward dialog whose content depends on type. Type 0 shows a
 * reward amount taken from the bonus info and makes the rule text visible. Any other type shows a
 * fixed withdrawal-chance title and hides the rule. The open button sets the received flag before
 * dismissing, and the container click clears it. The overridden dismiss reads that flag to call
 * either onReceive or onDialogDismiss, one callback per dismiss call.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;

public class WzEveryWithDrawalDialog extends AdDialog {

    private Activity activity;
    private WzEveryWithDrawalCallback callback;
    private MultipleTextView titleText;
    private ImageView titleBg;
    private ImageView openButton;
    private TextView ruleText;
    private View container;
    /**
     * The flag must be set before dismiss runs. It stays false for any dismiss not started by the
     * open button, and those dismisses are reported as onDialogDismiss.
     */
    private boolean received = false;
    /**
     * Only the value 0 selects the reward layout; every other value selects the withdrawal layout.
     */
    private  int type;
    private BonusInfoBean bonusInfo;


    public WzEveryWithDrawalDialog(Activity activity, int type,BonusInfoBean bonusInfo,  WzEveryWithDrawalCallback callback) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setDialogLayout(Gravity.CENTER, 0.96d);
        this.activity = activity;
        this.callback = callback;
        this.type = type;
        this.bonusInfo =bonusInfo;

    }



    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    private void onCloseClick(View v) {
        received = false;
        dismiss();
    }
    private void onOpenClick(View v) {
        received = true;
        dismiss();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_every_withdrawal_main;
    }

    @Override
    protected void initView( ) {
        titleText = findViewById(R.id.iv_dialog_every_withdrawable_title);
        titleBg = findViewById(R.id.iv_dialog_every_withdrawable_title_bg);
        openButton = findViewById(R.id.iv_dialog_every_withdrawable_open);
        ruleText = findViewById(R.id.iv_dialog_every_withdrawable_rule);
        container = findViewById(R.id.ll_dialog_every_withdrawable_container);
        if (type == 0) {
            if(bonusInfo!=null){
                // Currency type 1 shows the gold count with the gold suffix. Any other type shows
                // getShowRewardAmount with the yuan suffix. For example, rewardGold 50 becomes the
                // content "50" through the empty-string concatenation.
                if(bonusInfo.getCurrencyType() == 1) {
                    titleText.setContentText(bonusInfo.getRewardGold()+"");
                    titleText.setSuffixText("金币");
                } else {
                    titleText.setContentText(bonusInfo.getShowRewardAmount()+"");
                    titleText.setSuffixText("元");
                }

            }else{
                // With no bonus info, a fixed amount and the gold suffix are shown instead.
                titleText.setContentText("888");
                titleText.setSuffixText("金币");
            }
            titleBg.setImageDrawable(getContext().getDrawable(R.drawable.icon_every_withdrawal_dialog_title_re));
            openButton.setImageDrawable(getContext().getDrawable(R.drawable.icon_every_withdrawal_dialog_btn_receive));
            ruleText.setVisibility(View.VISIBLE);

        } else {
            titleText.setContentText("提现机会");
            titleText.setSuffixText("!");
            titleBg.setImageDrawable(getContext().getDrawable(R.drawable.icon_every_withdrawal_dialog_title_tv));
            openButton.setImageDrawable(getContext().getDrawable(R.drawable.icon_every_withdrawal_dialog_btn_drawal));
            // INVISIBLE rather than GONE keeps the rule's space, so the layout keeps the same size
            // as in type 0.
            ruleText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void bindListeners() {
        // A tap on the container counts as closing, not receiving.
        container.setOnClickListener(this::onCloseClick);
        openButton.setOnClickListener(this::onOpenClick);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // The window is dismissed first, so the callback runs after the dialog has gone.
        super.dismiss();
        if (callback != null) {
            if (received) {
                callback.onReceive();
            } else {
                callback.onDialogDismiss();
            }
        }
    }

    public interface WzEveryWithDrawalCallback {
        void onReceive();

        void onDialogDismiss();
    }
}
