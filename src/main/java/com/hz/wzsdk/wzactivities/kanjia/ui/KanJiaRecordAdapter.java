package com.hz.wzsdk.wzactivities.kanjia.ui;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.kanjia.entity.KanJiaRewardRecordBean;

/**
 * Rows of the bargain records: who cut how much.
 */
public class KanJiaRecordAdapter extends RVAdapter<KanJiaRewardRecordBean.RecordBean> {

    public KanJiaRecordAdapter() {
        super(R.layout.layout_item_kanjia_record);
    }

    @Override
    protected void convert(ViewHolder holder, KanJiaRewardRecordBean.RecordBean item, int position) {
        holder.setText(R.id.tv_username, item.getUserName());
        holder.setText(R.id.tv_reward, item.getReward());
    }
}
