/*
 * Explains the newcomer rules either with built-in default blocks or with text from the caller.
 * setContent stores the text, and initView picks the mode from it. getExtraLayoutId adds
 * dialog_got_button_layout, the same extra layout PlayingIncomeTipDialog uses.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class NoviceExplainDialog extends AdDialog {
    private TextView ruleDescText;
    private String content;
    private RelativeLayout defaultLayout1;
    private RelativeLayout defaultLayout2;

    public NoviceExplainDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initView() {
        defaultLayout1 = findViewById(R.id.rl_dialog_novice_explain_default1);
        defaultLayout2 = findViewById(R.id.rl_dialog_novice_explain_default2);
        ruleDescText = findViewById(R.id.tv_dialog_novice_explain_ruledesc);
        // Null or empty content shows both default blocks and hides the text; for example, never
        // calling setContent shows the defaults, while setContent("abc") hides them and shows
        // "abc".
        if (TextUtils.isEmpty(content)) {
            defaultLayout1.setVisibility(View.VISIBLE);
            defaultLayout2.setVisibility(View.VISIBLE);
            ruleDescText.setVisibility(View.GONE);
        } else {
            defaultLayout1.setVisibility(View.GONE);
            defaultLayout2.setVisibility(View.GONE);
            ruleDescText.setVisibility(View.VISIBLE);
            ruleDescText.setText(content);
        }
    }

    /**
     * content is read only in initView, so this must be called before initView runs to take
     * effect.
     */
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.dialog_got_button_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_novice_explain;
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
        // Back press is off here while the close hook is on.
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }
}
