/*
 * Binds DailyOrAchieveBean tasks into the daily-task rows of the earn page. Each bind sets a
 * reward badge styled by currency type, an icon chosen by status, the title and description, a
 * finished/total progress, and finally the operate button, whose style and label depend on status.
 * The adapter keeps the task type passed to its constructor and hands it to RewardCountdownManager
 * when a pending watch-video task starts its countdown. An RxTimerUtils stored as the button's tag
 * is cancelled before the button is rebound.
 */
package com.hz.wzsdk.ui.ui.adapter.earn;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.utils.RewardCountdownManager;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.ui.R;

/**
 * 赚取页-每日任务列表Adapter
 */
public class EarnDailyTaskAdapter extends RVAdapter<DailyOrAchieveBean> {

    /**
     * Set once in the constructor and read only when starting the countdown for an
     * OPERATE_WATCH_VIDEO task.
     */
    private String mTaskType;

    /**
     * @param taskType 任务类型
     */
    public EarnDailyTaskAdapter(String taskType) {
        super(R.layout.layout_earn_daily_task_item);
        mTaskType = taskType;
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, DailyOrAchieveBean item, int pos) {
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvG = holder.getView(R.id.tv_g);
        TextView tvProgress = holder.getView(R.id.tv_progress);
        TextView tvTotal = holder.getView(R.id.tv_total);
        TextView tvRewards = holder.getView(R.id.tv_rewards);
        TextView tvOperate = holder.getView(R.id.tv_operate);

        // A null item returns before any view is changed.
        if (null == item) {
            return;
        }
        if (!TextUtils.isEmpty(item.getRewardDesc())) {
            tvRewards.setVisibility(View.VISIBLE);
            //1：金币，其他：红包
            if (item.getCurrencyType() == 1) {
                // Coin rewards use ic_gold at its natural minimum size on a coin-styled
                // background.
                Drawable drawable = ResUtils.getDrawable(R.drawable.ic_gold);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be
                // set before the call.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvRewards.setCompoundDrawables(drawable, null, null, null);
                tvRewards.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r4_bg6));
                tvRewards.setTextColor(ResUtils.getColor(R.color.hzwz_color_fe8f));
            } else {
                Drawable drawable = ResUtils.getDrawable(R.drawable.ic_red_pocket);
                // Other currencies use ic_red_pocket scaled to 80%: a 30x25 minimum size gives
                // bounds of 24x20 after the int casts.
                drawable.setBounds(0, 0, (int) (drawable.getMinimumWidth() * 0.8), (int) (drawable.getMinimumHeight() * 0.8));
                tvRewards.setCompoundDrawables(drawable, null, null, null);
                tvRewards.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r4_bg4));
                tvRewards.setTextColor(ResUtils.getColor(R.color.hzwz_color_ff48));
            }
            tvRewards.setText(item.getRewardDesc());
        } else {
            tvRewards.setVisibility(View.GONE);
        }

        // Status -1 uses a bundled icon, and -2 picks between two bundled icons depending on
        // whether funcOpt is JOIN_QQ_GROUP. Every other status loads iconUrl remotely with a dp_7
        // size argument.
        if (item.getStatus() == -1) {
            GlideUtils.withResId(getContext(), R.drawable.ic_daily_one, ivIcon);
        } else if (item.getStatus() == -2) {
            if ("JOIN_QQ_GROUP".equals(item.getFuncOpt())) {
                ivIcon.setImageResource(R.drawable.ic_daily_qq);
            } else {
                ivIcon.setImageResource(R.drawable.ic_daily_wx);
            }
        } else {
            GlideUtils.with(getContext(), item.getIconUrl(), ivIcon, (int) ResUtils.getDimens(R.dimen.dp_7));
        }

        tvTitle.setText(item.getTitle());
        tvDesc.setText(item.getDesc());
        // Progress appears only when totalNumNew is positive. The finished count is capped at the
        // total, so 7 finished of 5 shows 5 beside 5.
        if (item.getTotalNumNew() > 0) {
            tvG.setVisibility(View.VISIBLE);
            tvProgress.setVisibility(View.VISIBLE);
            tvTotal.setVisibility(View.VISIBLE);
            float newFinishNum = Math.min(item.getFinishNumNew(), item.getTotalNumNew());
            tvProgress.setText(WithdrawalTextUtils.formatAmountTrimmed(newFinishNum));
            tvTotal.setText(WithdrawalTextUtils.formatAmountTrimmed(item.getTotalNumNew()));
        } else {
            tvG.setVisibility(View.GONE);
            tvProgress.setVisibility(View.GONE);
            tvTotal.setVisibility(View.GONE);
        }

        // A timer left in the button's tag by an earlier bind is cancelled, so a countdown for
        // another task does not keep running on this recycled button.
        if (tvOperate.getTag() instanceof RxTimerUtils) {
            ((RxTimerUtils) tvOperate.getTag()).cancel();
        }
        // Status 1 means the task is open, and the default "go complete" label is set first. A
        // countdown starts on the button only for a task whose key is pending in
        // RewardCountdownManager and whose funcOpt is OPERATE_VOICE_RED_POCKET or
        // OPERATE_WATCH_VIDEO. The voice task passes its funcOpt as the third argument, and the
        // video task passes mTaskType.
        if (item.getStatus() == 1) {
            tvOperate.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg3));
            tvOperate.setTextColor(ResUtils.getColor(R.color.hzwz_color_ff6d));
            tvOperate.setText(ResUtils.getString(R.string.hzwz_text_go_complete));
            if (RewardCountdownManager.getInstance().isPendingId(item.getTaskKey())) {
                if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", item.getFuncOpt())) {
                    RewardCountdownManager.getInstance().startWatchVideoCountdown(tvOperate, item.getTaskKey(), item.getFuncOpt());
                } else if (TextUtils.equals("OPERATE_WATCH_VIDEO", item.getFuncOpt())) {
                    RewardCountdownManager.getInstance().startWatchVideoCountdown(tvOperate, item.getTaskKey(), mTaskType);
                } else {
                    tvOperate.setText(ResUtils.getString(R.string.hzwz_text_go_complete));
                }
            } else {
                tvOperate.setText(ResUtils.getString(R.string.hzwz_text_go_complete));
            }
        } else if (item.getStatus() == 2) {
            // Status 2 uses the filled button style with the receive label.
            tvOperate.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg));
            tvOperate.setTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));
            tvOperate.setText(ResUtils.getString(R.string.hzwz_text_go_receive));
        } else if (item.getStatus() == -1) {
            // Status -1 uses the same filled style with the withdrawal label, matching its bundled
            // icon above.
            tvOperate.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg));
            tvOperate.setTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));
            tvOperate.setText(ResUtils.getString(R.string.hzwz_text_go_withdrawal));
        } else if (item.getStatus() == -2) {
            //加群任务
            tvOperate.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg));
            // Status -2 and -3 get identical styling and the join-group label.
            tvOperate.setTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));
            tvOperate.setText(ResUtils.getString(R.string.hzwz_text_go_group));
        } else if (item.getStatus() == -3) {
            //加群任务
            tvOperate.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg));
            tvOperate.setTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));
            tvOperate.setText(ResUtils.getString(R.string.hzwz_text_go_group));
        } else {
            //已经完成
            tvOperate.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg2));
            // Any status not matched above, such as 0, shows the greyed "received" look.
            tvOperate.setTextColor(ResUtils.getColor(R.color.hzwz_color_d9d9));
            tvOperate.setText(ResUtils.getString(R.string.hzwz_text_received));
        }
    }


}
