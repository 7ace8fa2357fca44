/*
 * Shows a centred, non-cancelable dialog at 85% of the screen width that recommends one task by
 * name, reward and logo, and opens that task's details when the user taps submit. initView looks
 * up the child views of the layout named by getLayoutId, and bindContent fills them, finding any
 * view still null itself. Submitting or closing dismisses the dialog. The overrides switch off the
 * base dialog's close option, full-screen mode and ad loading.
 */
package com.hz.task.sdk.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.task.sdk.R;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

public class TaskRecommendDialog extends AdDialog {

    private ImageView logoImage;
    private TextView moneyText;
    private TextView nameText;
    private TextView submitButton;
    private ImageView closeButton;
    private Activity activity;

    public TaskRecommendDialog(Activity context) {
        super(context, 0L);
        this.activity = context;
        // Outside touches and the back key are both ignored, so the close and submit buttons are
        // how the user leaves the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        setGravityAndWidthRatio(Gravity.CENTER, 0.85);
    }

    @Override
    protected void initView() {
        submitButton = findViewById(R.id.tv_game_recommend_submit);
        moneyText = findViewById(R.id.tv_game_recommend_money);
        nameText = findViewById(R.id.tv_game_recommend_name);
        logoImage = findViewById(R.id.iv_game_recommend_logo);
        closeButton = findViewById(R.id.iv_game_recommend_close);

    }

    public void bindContent(String id, String name, float money, String logo) {

        // Views may not have been initialised yet when content is bound early
        if (nameText == null) {
            nameText = findViewById(R.id.tv_game_recommend_name);
        }
        if (moneyText == null) {
            moneyText = findViewById(R.id.tv_game_recommend_money);
        }
        if (submitButton == null) {
            submitButton = findViewById(R.id.tv_game_recommend_submit);
        }
        if (logoImage == null) {
            logoImage = findViewById(R.id.iv_game_recommend_logo);
        }
        if (closeButton == null) {
            closeButton = findViewById(R.id.iv_game_recommend_close);
        }

        nameText.setText(name);
        // The float is concatenated as is, so a reward of 5 shows as "+5.0元".
        moneyText.setText("+" + money + "元");

        // The last argument is 16dp converted to pixels for the current screen density.
        GlideUtils.with(logoImage.getContext(), logo, logoImage, DensityUtils2.dp2px(getContext(), 16.0F));

        // The lambda captures this call's id, so binding again replaces the listener with one for
        // the new task.
        submitButton.setOnClickListener(view -> onDetailsClick(id, view));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_task_recommend_layout;
    }

    @Override
    protected void bindListeners() {

        // closeButton must already have been found by initView or bindContent, or this throws.
        closeButton.setOnClickListener(this::onCloseClick);

    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onDetailsClick(String id, View view) {

        // Uses the Activity stored in the constructor, not the dialog's own context.
        QuickManager.INSTANCE.startWithAndroid(activity, "TASK_DETAILS", id);
        dismiss();
    }
}
