package com.hz.mobile.game.sdk.ui.adapter.record;

import android.app.Activity;
import android.widget.ImageView;

import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.record.GameRewardRecordListBean;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

/**
 * Rewards earned by playing: game, time and amount.
 */
public class GameRewardRecordAdapter extends AdRVAdapter<GameRewardRecordListBean.GameRewardRecordBean> {

    public GameRewardRecordAdapter(Activity activity) {
        super(activity, R.layout.item_game_reward_record);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, GameRewardRecordListBean.GameRewardRecordBean item, int position) {
        if (item == null) {
            return;
        }
        holder.setText(R.id.tv_title, item.getAppName());
        holder.setText(R.id.tv_desc, item.getCreateTime());
        holder.setText(R.id.tv_reward, item.getReward());
    }
}
