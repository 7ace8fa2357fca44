/*
 * Shows a centred dialog at 85% of the screen width that recommends one game with its name,
 * rounded icon and install reward. setRecommendInfo fills the views and binds the submit button to
 * the given id, but does not show the dialog; the caller shows it afterwards. Submitting opens the
 * game details page through QuickManager and dismisses the dialog. The close icon, bound in
 * bindListeners, only dismisses it. The back key and taps outside do not close it.
 */
package com.hz.mobile.game.sdk.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.mobile.game.sdk.R;
import com.hz.sdk.core.utils.AdHolder;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

public class GameRecommendDialog extends AdDialog {

    private TextView submitButton;
    private TextView moneyView;
    private TextView nameView;
    private ImageView logoView;
    private ImageView closeIcon;
    private TextView descView;

    /**
     * Kept so that onSubmitClick can start the details page from the host activity.
     */
    private Activity activity;

    public GameRecommendDialog(Activity context) {
        super(context, 0L);
        activity = context;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidthRatio(Gravity.CENTER, .85);
    }

    private void onDismissClick(View view) {
        this.dismiss();
    }

    private void onSubmitClick(String gameId, View view) {
        // Opens the details page registered under GAME_GAME_DETAILS for gameId, then closes the
        // dialog.
        QuickManager.INSTANCE.startWithAndroid(activity, "GAME_GAME_DETAILS", gameId);
        this.dismiss();
    }

    @Override
    protected void initView() {
        submitButton = findViewById(R.id.tv_game_recommend_submit);
        moneyView = findViewById(R.id.tv_game_recommend_money);
        nameView = findViewById(R.id.tv_game_recommend_name);
        logoView = findViewById(R.id.iv_game_recommend_logo);
        closeIcon = findViewById(R.id.iv_game_recommend_close);
        descView = findViewById(R.id.tv_game_recommend_desc);
    }

    public void setRecommendInfo(String id, String realName, float reward, String iconUrl) {
        // Each view is looked up here when initView has not yet run, so the dialog can be filled
        // before it is first shown.
        if (nameView == null) {
            nameView = findViewById(R.id.tv_game_recommend_name);
        }

        if (moneyView == null) {
            moneyView = findViewById(R.id.tv_game_recommend_money);
        }

        if (submitButton == null) {
            submitButton = findViewById(R.id.tv_game_recommend_submit);
        }

        if (logoView == null) {
            logoView = findViewById(R.id.iv_game_recommend_logo);
        }

        if (closeIcon == null) {
            closeIcon = findViewById(R.id.iv_game_recommend_close);
        }

        if (descView == null) {
            descView = findViewById(R.id.tv_game_recommend_desc);
        }

        nameView.setText(realName);
        // The float is written as text, so a reward of 2 shows as "+2.0元".
        moneyView.setText("+" + reward + "元");
        GlideUtils.with(logoView.getContext(),
                iconUrl,
                logoView,
                AdHolder.roundedTransform(getContext(), 16.0F));
        descView.setText("安装软件，完成首个任务即可获得" + reward + "元");

        // The listener is bound here rather than in bindListeners because it needs the id; each
        // call replaces the previous one, so the last id given is the one opened.
        submitButton.setOnClickListener(view -> {
            onSubmitClick(id, view);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_game_recommend_layout;
    }

    @Override
    protected void bindListeners() {
        closeIcon.setOnClickListener(view -> {
            onDismissClick(view);
        });
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }
}
