package com.hz.wzsdk.wzactivities.collectluck.ui;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectLuckStateBean;

/**
 * Rows of the card-collecting rewards: who got how much.
 */
public class CollectLuckRewardAdapter extends RVAdapter<CollectLuckStateBean.RewardBean> {

    public CollectLuckRewardAdapter() {
        super(R.layout.layout_item_collect_luck_reward);
    }

    @Override
    protected void convert(ViewHolder holder, CollectLuckStateBean.RewardBean item, int position) {
        holder.setText(R.id.tv_username, item.getUserName());
        holder.setText(R.id.tv_reward, item.getReward());
    }
}
