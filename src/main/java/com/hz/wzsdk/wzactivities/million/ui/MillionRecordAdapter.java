package com.hz.wzsdk.wzactivities.million.ui;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.million.entity.MillionRewardBean;

/**
 * Rows of the jackpot share records: who got how much.
 */
public class MillionRecordAdapter extends RVAdapter<MillionRewardBean.RecordBean> {

    public MillionRecordAdapter() {
        super(R.layout.layout_item_million_record);
    }

    @Override
    protected void convert(ViewHolder holder, MillionRewardBean.RecordBean item, int position) {
        holder.setText(R.id.tv_username, item.getUserName());
        holder.setText(R.id.tv_reward, item.getReward());
    }
}
