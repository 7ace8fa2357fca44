package com.hz.wzsdk.wzactivities.moneytree.ui;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeDetailBean;

/**
 * One of the user's fertilising records per row: when, and the reward in yuan.
 */
public class MoneyTreeUserHistoryAdapter extends RVAdapter<MoneyTreeDetailBean.RecordBean> {

    public MoneyTreeUserHistoryAdapter() {
        super(R.layout.layout_item_money_tree_user_history);
    }

    @Override
    protected void convert(ViewHolder holder, MoneyTreeDetailBean.RecordBean item, int position) {
        holder.setText(R.id.tv_time, item.getCreateTime());
        holder.setText(R.id.tv_reward, item.getReward() + "元");
    }
}
