package com.hz.wzsdk.wzactivities.million.ui;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.million.entity.MillionTaskBean;

/**
 * Rows of the jackpot tasks: name, reward and the state button (status 2 finished, 1 claimable, else not yet).
 */
public class MillionTaskAdapter extends RVAdapter<MillionTaskBean.MillionTaskItemBean> {

    public MillionTaskAdapter() {
        super(R.layout.layout_item_million_task);
    }

    @Override
    protected void convert(ViewHolder holder, MillionTaskBean.MillionTaskItemBean item, int position) {
        holder.setText(R.id.tv_million_task_item_title, item.getTaskName());
        holder.setText(R.id.tv_million_task_item_reward, item.getReward());
        holder.setText(R.id.tv_million_task_item_status_receive, item.getStatus() == 2 ? "已完成" : item.getStatus() == 1 ? "去领取" : "未完成");
    }
}
