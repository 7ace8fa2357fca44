/*
 * Shows a centered rule dialog with two tabs, newer-task rules and team rules, that swap the text
 * in one shared TextView. The starting tab comes from the constructor. All three clickable views
 * use ClickUtils to drop fast repeat taps, and the dialog can only be closed through its own close
 * icon.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

/**
 * 裂变奖励规则对话框
 */
public class FissionRewardRuleDialog extends AdDialog {

    private ImageView closeView;
    private TextView newerRuleTab;
    private TextView teamRuleTab;
    private TextView ruleTextView;

    private String newerRuleText;

    private String teamRuleText;

    /**
     * 1 selects the newer-task tab at start; any other value, including 0 or negative, falls to
     * the team tab.
     */
    private int ruleType;

    /**
     * 规则对话框
     *
     * @param activity       对应的 Activity
     * @param newerRuleText  新手任务规则
     * @param teamRuleText   团队任务规则
     * @param defaultRuleTab 默认处于的规则tab，1-新手任务，其他-团队任务
     */
    public FissionRewardRuleDialog(Activity activity, String newerRuleText, String teamRuleText, int defaultRuleTab) {
        super(activity, 0L);
        this.newerRuleText = newerRuleText;
        this.teamRuleText = teamRuleText;
        this.ruleType = defaultRuleTab;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85);
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fission_reward_rule;
    }

    @Override
    protected void initView() {
        closeView = findViewById(R.id.iv_close);
        ruleTextView = findViewById(R.id.tv_rule);
        newerRuleTab = findViewById(R.id.tv_newer_rule);
        teamRuleTab = findViewById(R.id.tv_team_rule);
        // Exactly one tab is marked selected, so the tab styling always matches the rule text
        // shown.
        if (ruleType == 1) {
            newerRuleTab.setSelected(true);
            teamRuleTab.setSelected(false);
            ruleTextView.setText(newerRuleText);
        } else {
            newerRuleTab.setSelected(false);
            teamRuleTab.setSelected(true);
            ruleTextView.setText(teamRuleText);
        }

        newerRuleTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps before switching, so a double tap does not re-run the
                // selection.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                newerRuleTab.setSelected(true);
                teamRuleTab.setSelected(false);
                ruleTextView.setText(newerRuleText);
            }
        });

        teamRuleTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // Mirrors the newer-tab handler with the selection flipped, which keeps both tabs
                // mutually exclusive.
                newerRuleTab.setSelected(false);
                teamRuleTab.setSelected(true);
                ruleTextView.setText(teamRuleText);
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // The close icon is the only exit, since cancel-on-touch and the back flag are
                // both turned off.
                dismiss();
            }
        });
    }

    @Override
    protected void bindListeners() {

    }
}
