package com.hz.mobile.game.sdk.ui.adapter.ranks;

import android.app.Activity;

import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.ranks.GameRankListBean;

import java.util.List;

/**
 * The rank of the most played games, the top three in the head row.
 */
public class GameHotRankAdapter extends GameRankListAdapter<GameRankListBean.GameRankItemBean> {

    public GameHotRankAdapter(Activity activity) {
        super(activity, R.layout.item_game_rank, R.layout.item_game_rank_top);
    }

    @Override
    protected void convert(ViewHolder holder, GameRankListBean.GameRankItemBean item, int position) {
        if (item == null) {
            return;
        }
        holder.setText(R.id.tv_rank, String.valueOf(item.getRanking()));
        holder.setText(R.id.tv_title, item.getAppName());
        holder.setText(R.id.tv_reward, item.getPreReward());
    }

    @Override
    protected void rankTopConvert(ViewHolder viewHolder, List<GameRankListBean.GameRankItemBean> rankTopItems) {
        int[] names = {R.id.tv_top1_name, R.id.tv_top2_name, R.id.tv_top3_name};
        int[] values = {R.id.tv_top1_value, R.id.tv_top2_value, R.id.tv_top3_value};
        for (int i = 0; i < names.length; i++) {
            boolean has = rankTopItems != null && i < rankTopItems.size();
            GameRankListBean.GameRankItemBean top = has ? rankTopItems.get(i) : null;
            viewHolder.setText(names[i], has ? top.getAppName() : "");
            viewHolder.setText(values[i], has ? top.getPreReward() : "");
        }
    }
}
