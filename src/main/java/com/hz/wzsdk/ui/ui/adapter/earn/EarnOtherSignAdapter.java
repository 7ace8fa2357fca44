/*
 * Binds each AppSignTaskListBean.AppSignTaskBean, one app's sign-in activity, into an earn-page
 * row. The row shows the app icon and name, an optional amount in yuan, a sign button styled by
 * sign status, and the progress of one task from the app's task list. The task shown is the first
 * with status 2, else the first with status 1, else the first in the list. When the list is null
 * or empty, the whole progress area is hidden.
 */
package com.hz.wzsdk.ui.ui.adapter.earn;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.entity.red.AppSignTaskListBean;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.ui.R;

/**
 * 赚取页-所有其他签到活动
 */
public class EarnOtherSignAdapter extends RVAdapter<AppSignTaskListBean.AppSignTaskBean> {

    public EarnOtherSignAdapter() {
        super(R.layout.layout_earn_other_sign_item);
    }

    @Override
    protected void convert(ViewHolder holder, AppSignTaskListBean.AppSignTaskBean item, int pos) {
        ImageView ivAppIcon = holder.getView(R.id.iv_app_icon);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvOperate = holder.getView(R.id.tv_operate);
        TextView tvRewards = holder.getView(R.id.tv_rewards);
        TextView tvTaskName = holder.getView(R.id.tv_task_name);
        TextView tvProgress = holder.getView(R.id.tv_progress);
        TextView tvG = holder.getView(R.id.tv_g);
        TextView tvTotal = holder.getView(R.id.tv_total);
        LinearLayout llTaskProgress = holder.getView(R.id.ll_task_progress);

        GlideUtils.with(getContext(), item.getAppIcon(), ivAppIcon, (int) ResUtils.getDimens(R.dimen.dp_9));
        tvTitle.setText(item.getAppName());
        // The amount badge appears only for positive amounts, with a leading plus sign and a yuan
        // unit from formatAmountWithUnit.
        if (item.getAmount() > 0) {
            tvRewards.setText("+" + WithdrawalTextUtils.formatAmountWithUnit(item.getAmount(), "元"));
            tvRewards.setVisibility(View.VISIBLE);
        } else {
            tvRewards.setVisibility(View.GONE);
        }

        //签到状态（1：未签到，2：已签到）
        if (item.getStatus() == 1) {
            // Status 1 gets the highlighted "go sign" button, and status 2 a greyed button with a
            // fixed signed-in label.
            tvOperate.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg3));
            tvOperate.setTextColor(ResUtils.getColor(R.color.hzwz_color_ff6d));
            tvOperate.setText(ResUtils.getString(R.string.hzwz_text_go_sign));
        } else if (item.getStatus() == 2) {
            tvOperate.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg2));
            tvOperate.setTextColor(ResUtils.getColor(R.color.hzwz_color_d9d9));
            tvOperate.setText("已签到");
        }

        if (null != item.getTaskList() && !item.getTaskList().isEmpty()) {
            llTaskProgress.setVisibility(View.VISIBLE);
            //取待领取或未完成的任务显示进度
            AppSignTaskListBean.Task task = null;
            // The first pass takes the first task with status 2, which the comment above calls
            // awaiting collection.
            for (AppSignTaskListBean.Task item1 : item.getTaskList()) {
                if (item1.getStatus() == 2) {
                    task = item1;
                    break;
                }
            }
            if (null == task) {
                // The second pass runs only if nothing was found and takes the first task with
                // status 1, the unfinished ones.
                for (AppSignTaskListBean.Task item1 : item.getTaskList()) {
                    if (item1.getStatus() == 1) {
                        task = item1;
                        break;
                    }
                }
            }
            if (null == task) {
                // If neither pass matched, the first task is used. The list is known to be
                // non-empty here, so get(0) always returns an element.
                task = item.getTaskList().get(0);
            }

            tvTaskName.setVisibility(View.VISIBLE);
            tvTaskName.setText(task.getTitle());
            // The numbers need a positive total, and finished is capped at total, so 3 finished of
            // 2 shows 2 beside 2.
            if (task.getTotalNum() > 0) {
                tvProgress.setVisibility(View.VISIBLE);
                tvG.setVisibility(View.VISIBLE);
                tvTotal.setVisibility(View.VISIBLE);
                float newFinishNum = Math.min(task.getFinishNum(), task.getTotalNum());
                tvProgress.setText(WithdrawalTextUtils.formatAmountTrimmed(newFinishNum));
                tvTotal.setText(WithdrawalTextUtils.formatAmountTrimmed(task.getTotalNum()));
            } else {
                tvProgress.setVisibility(View.GONE);
                tvG.setVisibility(View.GONE);
                tvTotal.setVisibility(View.GONE);
            }

        } else {
            // With no tasks, the container and each child view are hidden, so a recycled row does
            // not keep another app's progress.
            llTaskProgress.setVisibility(View.GONE);
            tvTaskName.setVisibility(View.GONE);
            tvProgress.setVisibility(View.GONE);
            tvG.setVisibility(View.GONE);
            tvTotal.setVisibility(View.GONE);
        }

    }

}
