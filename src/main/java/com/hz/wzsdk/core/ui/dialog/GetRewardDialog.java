/*
 * Shows a reward message with a type label and a confirm button that stays inactive during a
 * three-second countdown. initView fills the texts and starts the countdown. bindListeners makes
 * the button dismiss only after the countdown has restored its plain label, and each dismissal
 * hands the stored activity to DialogApi.showChap.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;

public class GetRewardDialog extends AdDialog {

    private String rewardText;
    private Activity activity;

    private TextView tvReward;
    private TextView tvType;
    private ShapeTextView stvOk;

    public GetRewardDialog(Activity activity, String rewardText) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowLayout(Gravity.CENTER, 0.85f);
        this.activity = activity;
        this.rewardText = rewardText;
    }

    @Override
    protected void initView() {
        tvReward = findViewById(R.id.mtv_reward);
        stvOk = findViewById(R.id.stv_ok);
        tvType = findViewById(R.id.tv_type);

        tvReward.setText(rewardText);
        // The gold-coin text is checked first, so a string holding both markers gets the gold
        // label. An empty string, or one with neither marker, leaves the label as the layout set
        // it.
        if (!TextUtils.isEmpty(rewardText)) {
            if (rewardText.contains("金币")) {
                tvType.setText("金币奖励");
            } else if (rewardText.contains("元")) {
                tvType.setText("现金奖励");
            }
        }

        RxTimerUtils.get().countdown(3000, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long number) {
                // Shows whole seconds left, dimmed while counting; for example, number 2000 gives
                // (2).
                stvOk.setText("开心收下(" + number / 1000 + ")");
                stvOk.setTextColor(ResUtils.getColor(R.color.hzwz_color_73ffffff));
            }

            @Override
            public void onComplete() {
                stvOk.setText("开心收下");
                stvOk.setTextColor(ResUtils.getColor(R.color.white));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_get_reward;
    }

    @Override
    protected void bindListeners() {
        addDialogCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal reported through this callback, not just after the
                // button press.
                DialogApi.getInstance().showChap(activity);
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onResume() {

            }
        });

        stvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button counts as enabled only when its trimmed text equals the plain label
                // set by onComplete. Taps during the countdown therefore do nothing, and both
                // copies of the string must stay identical.
                if ("开心收下".equals(stvOk.getText().toString().trim())) {
                    dismiss();
                }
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
        return true;
    }
}
