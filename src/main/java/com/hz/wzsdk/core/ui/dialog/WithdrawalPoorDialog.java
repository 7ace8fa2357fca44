/*
 * Shows a centred, non-cancelable dialog for a withdrawal the user cannot yet afford. It fills in
 * the user's displayed amount and gold, plus a description built from the exchange rule, taking
 * them from the cached user info in UserInfoManager. The earn-more button only dismisses the
 * dialog.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;

/**
 * The dialog holds no state except its views, so it can be rebuilt at any time from the current
 * user info.
 */
public class WithdrawalPoorDialog extends AdDialog {

    private MultipleTextView mtvAmount;
    private MultipleTextView mtvGold;
    private TextView tvDesc;
    private Button btnEarnMore;

    public WithdrawalPoorDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidthRatio(Gravity.CENTER, 0.85);
    }

    @Override
    protected void initView() {
        mtvAmount = findViewById(R.id.mtv_withdrawal_poor_amount);
        mtvGold = findViewById(R.id.mtv_withdrawal_poor_gold);
        tvDesc = findViewById(R.id.tv_withdrawal_poor_desc);
        btnEarnMore = findViewById(R.id.btn_withdrawal_poor_earn_more);

        // A null user info skips all three setters, so the layout's default texts stay visible.
        MineInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            mtvAmount.setContentText(userInfo.getShowAmount());
            mtvGold.setContentText(userInfo.getShowGold());
            // The exchange rule is substituted into the string resource's format placeholder; the
            // resource must contain a matching specifier or String.format throws.
            tvDesc.setText(String.format(ResUtils.getString(R.string.hzwz_text_withdrawal_poor_desc), userInfo.getExchangeRule()));
        }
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
    protected int getLayoutId() {
        return R.layout.dialog_withdrawal_poor;
    }

    @Override
    protected void bindListeners() {
        btnEarnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }
}
