/*
 * Shows a centered reward notice with a title and a "+amount 金币" line, in one of two button modes
 * chosen by confirmOnly. getLayoutId supplies the layout, and initView finds and fills the views.
 * bindListeners wires the claim and watch buttons, and each button reports to OnNoticeListener and
 * then dismisses. Every dismiss passes the owning activity to DialogApi.showActivityChap.
 */
package com.hz.wzsdk.wzactivities.million.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

public class MillionNoticeDialog extends AdDialog {

    private String title;
    private int goldAmount;
    private TextView titleView;
    private TextView claimButton;
    private TextView watchButton;
    private MultipleTextView goldView;
    private ShapeTextView tipsView;
    private OnNoticeListener listener;
    private boolean confirmOnly = false;

    public MillionNoticeDialog(Activity activity, String title, int goldAmount,
                               boolean confirmOnly, OnNoticeListener listener){
        super(activity,3000);
        setWindowLayout(Gravity.CENTER, 0.96f);
        this.goldAmount = goldAmount;
        this.title = title;
        this.listener = listener;
        this.confirmOnly = confirmOnly;
    }

    /**
     * Claim reports through onDismiss rather than a separate claim callback, then shows a success
     * toast before closing.
     */
    private void onClaimClick(View view){
        if (listener != null){
            listener.onDismiss();
        }
        ToastUtils.toast("领取成功");
        dismiss();
    }

    /**
     * Watch hands off to onWatch and closes, with no toast.
     */
    private void onWatchClick(View view){
        if (listener != null){
            listener.onWatch();
        }
        dismiss();
    }
    @Override
    protected void initView() {
        claimButton = findViewById(R.id.tv_million_notice_btn);
        goldView = findViewById(R.id.tv_million_notice_gold);
        titleView = findViewById(R.id.tv_million_notice_title);
        tipsView = findViewById(R.id.iv_million_notice_tips);
        watchButton = findViewById(R.id.tv_million_notice_watch_btn);

        // String concatenation turns a null title into the text "null" instead of passing null to
        // setText.
        titleView.setText("" + title);
        goldView.setContentText("+"+goldAmount);
        goldView.setSuffixText("金币");
        // In either mode exactly one action button is visible: claim alone when confirmOnly is
        // set, otherwise the watch button together with the tips view.
        if (confirmOnly){
            // 仅仅确定领取
            tipsView.setVisibility(View.GONE);
            watchButton.setVisibility(View.GONE);
            claimButton.setVisibility(View.VISIBLE);
        }else{
            tipsView.setVisibility(View.VISIBLE);
            watchButton.setVisibility(View.VISIBLE);
            claimButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_million_notice_layout;
    }

    @Override
    protected void bindListeners() {

        // Uses the buttons found in initView, so this must run after initView.
        claimButton.setOnClickListener(view -> {
            onClaimClick(view);
        });

        watchButton.setOnClickListener(view -> {
            onWatchClick(view);
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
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

    public interface OnNoticeListener{
        void onWatch();
        void onDismiss();
    }
}
