/*
 * Displays rule text supplied by the caller in a centred dialog that ignores the cancel flag and
 * outside touches. initView copies the stored string into the tv_rule view, and the close,
 * back-press and ad hooks all return true to the AdDialog base.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

/**
 * Describe : 邀请规则
 */
public class InviteRuleDialog extends AdDialog {
    private TextView ruleText;

    private String ruleContent;

    public InviteRuleDialog(Activity activity, String content) {
        super(activity);
        ruleContent = content;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initView() {
        ruleText = findViewById(R.id.tv_rule);
        // ruleContent is read only here, so the text is fixed by the constructor argument.
        ruleText.setText(ruleContent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite_rule;
    }

    @Override
    protected void bindListeners() {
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
