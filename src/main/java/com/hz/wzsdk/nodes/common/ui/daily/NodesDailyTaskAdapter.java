/*
 * Binds DailyOrAchieveBean rows into the daily task list item. Each bind sets the visibility or
 * content of each widget, so a recycled holder does not show an earlier row's state. The task's
 * status picks both the icon source and the action button's style and text, and currencyType picks
 * the look of the reward badge. Before the button is restyled, any RxTimerUtils kept in its tag is
 * cancelled. For pending tasks, RewardCountdownManager may then drive the button with a countdown.
 * The task type given to the constructor is passed on to that manager for video tasks.
 */
package com.hz.wzsdk.nodes.common.ui.daily;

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
import com.hz.wzsdk.nodes.common.R;

public class NodesDailyTaskAdapter extends RVAdapter<DailyOrAchieveBean> {
    /**
     * Used only as the countdown key argument for OPERATE_WATCH_VIDEO tasks. Voice red-pocket
     * tasks pass their funcOpt instead.
     */
    private String mTaskType;

    public NodesDailyTaskAdapter(String taskType) {
        super(R.layout.layout_nodes_daily_task_item);
        this.mTaskType = taskType;
    }

    @Override
    protected void convert(RVAdapter.ViewHolder viewHolder, DailyOrAchieveBean taskBean, int position) {
        ImageView ivIcon = (ImageView) viewHolder.getView(R.id.iv_icon);
        TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_title);
        TextView tvDesc = (TextView) viewHolder.getView(R.id.tv_desc);
        TextView tvG = (TextView) viewHolder.getView(R.id.tv_g);
        TextView tvProgress = (TextView) viewHolder.getView(R.id.tv_progress);
        TextView tvTotal = (TextView) viewHolder.getView(R.id.tv_total);
        TextView tvRewards = (TextView) viewHolder.getView(R.id.tv_rewards);
        TextView tvOperate = (TextView) viewHolder.getView(R.id.tv_operate);
        // With a null bean nothing is touched, and the holder keeps whatever it showed last.
        if (taskBean != null) {
            if (!TextUtils.isEmpty(taskBean.getRewardDesc())) {
                tvRewards.setVisibility(View.VISIBLE);
                // A currencyType of 1 gets the gold icon at its natural size with gold styling.
                // Any other value, including 0, gets the red-pocket icon scaled to 80% with the
                // bg4 styling.
                if (taskBean.getCurrencyType() == 1) {
                    Drawable drawable = ResUtils.getDrawable(R.drawable.ic_gold);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvRewards.setCompoundDrawables(drawable, null, null, null);
                    tvRewards.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r4_bg6));
                    tvRewards.setTextColor(ResUtils.getColor(R.color.hzwz_color_fe8f));
                } else {
                    Drawable drawable = ResUtils.getDrawable(R.drawable.ic_red_pocket);
                    // The int cast truncates. A 25x33 minimum size gives bounds of 20x26, since
                    // 25*0.8=20.0 and 33*0.8=26.4.
                    drawable.setBounds(0, 0, (int) ((drawable.getMinimumWidth()) * 0.8), (int) ((drawable.getMinimumHeight()) * 0.8));
                    tvRewards.setCompoundDrawables(drawable, null, null, null);
                    tvRewards.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r4_bg4));
                    tvRewards.setTextColor(ResUtils.getColor(R.color.hzwz_color_ff48));
                }
                tvRewards.setText(taskBean.getRewardDesc());
            } else {
                tvRewards.setVisibility(View.GONE);
            }
            // Status -1 loads the local ic_daily_one drawable through Glide. Status -2 sets
            // ic_daily_qq when funcOpt is JOIN_QQ_GROUP and ic_daily_wx otherwise. Any other
            // status, including -3, loads iconUrl and passes the dp_7 dimension.
            if (taskBean.getStatus() == -1) {
                GlideUtils.withResId(getContext(), R.drawable.ic_daily_one, ivIcon);
            } else if (taskBean.getStatus() == -2) {
                if ("JOIN_QQ_GROUP".equals(taskBean.getFuncOpt())) {
                    ivIcon.setImageResource(R.drawable.ic_daily_qq);
                } else {
                    ivIcon.setImageResource(R.drawable.ic_daily_wx);
                }
            } else {
                GlideUtils.with(getContext(), taskBean.getIconUrl(), ivIcon, (int) ResUtils.getDimens(R.dimen.dp_7));
            }
            tvTitle.setText(taskBean.getTitle());
            tvDesc.setText(taskBean.getDesc());
            // The progress row shows only when totalNumNew is positive. Zero or a negative value
            // hides all three views.
            if (taskBean.getTotalNumNew() > 0) {
                tvG.setVisibility(View.VISIBLE);
                tvProgress.setVisibility(View.VISIBLE);
                tvTotal.setVisibility(View.VISIBLE);
                // The finished count is capped at the total, so finishNumNew 7 with totalNumNew 5
                // shows 5 over 5.
                tvProgress.setText(WithdrawalTextUtils.formatAmountTrimmed(Math.min(taskBean.getFinishNumNew(), taskBean.getTotalNumNew())));
                tvTotal.setText(WithdrawalTextUtils.formatAmountTrimmed(taskBean.getTotalNumNew()));
            } else {
                tvG.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                tvTotal.setVisibility(View.GONE);
            }
            // A countdown started for a row this recycled button showed before is stopped here,
            // before the new text is chosen.
            if (tvOperate.getTag() instanceof RxTimerUtils) {
                ((RxTimerUtils) tvOperate.getTag()).cancel();
            }
            // Status 1 sets the go-complete text first, and that text stays unless a countdown
            // below replaces it.
            if (taskBean.getStatus() == 1) {
                tvOperate.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg3));
                tvOperate.setTextColor(ResUtils.getColor(R.color.hzwz_color_ff6d));
                tvOperate.setText(ResUtils.getString(R.string.hzwz_text_go_complete));
                // A countdown starts only for task keys the manager reports as pending, and only
                // when funcOpt is voice red pocket or watch video. Other pending tasks keep the
                // go-complete text.
                if (RewardCountdownManager.getInstance().isPendingId(taskBean.getTaskKey())) {
                    if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", taskBean.getFuncOpt())) {
                        RewardCountdownManager.getInstance().startRewardCountdown(tvOperate, taskBean.getTaskKey(), taskBean.getFuncOpt());
                    } else if (TextUtils.equals("OPERATE_WATCH_VIDEO", taskBean.getFuncOpt())) {
                        // For video tasks the countdown is keyed by the adapter's task type rather
                        // than by funcOpt, unlike the voice branch above.
                        RewardCountdownManager.getInstance().startRewardCountdown(tvOperate, taskBean.getTaskKey(), mTaskType);
                    } else {
                        tvOperate.setText(ResUtils.getString(R.string.hzwz_text_go_complete));
                    }
                } else {
                    tvOperate.setText(ResUtils.getString(R.string.hzwz_text_go_complete));
                }
            } else if (taskBean.getStatus() == 2) {
                tvOperate.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg));
                tvOperate.setTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));
                tvOperate.setText(ResUtils.getString(R.string.hzwz_text_go_receive));
            } else if (taskBean.getStatus() == -1) {
                tvOperate.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg));
                tvOperate.setTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));
                tvOperate.setText(ResUtils.getString(R.string.hzwz_text_go_withdrawal));
            } else if (taskBean.getStatus() == -2) {
                tvOperate.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg));
                tvOperate.setTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));
                tvOperate.setText(ResUtils.getString(R.string.hzwz_text_go_group));
            } else if (taskBean.getStatus() == -3) {
                tvOperate.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg));
                tvOperate.setTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));
                tvOperate.setText(ResUtils.getString(R.string.hzwz_text_go_group));
            } else {
                tvOperate.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg2));
                tvOperate.setTextColor(ResUtils.getColor(R.color.hzwz_color_d9d9));
                tvOperate.setText(ResUtils.getString(R.string.hzwz_text_received));
            }
        }
    }
}
