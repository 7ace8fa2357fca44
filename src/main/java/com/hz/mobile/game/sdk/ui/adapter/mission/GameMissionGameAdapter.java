package com.hz.mobile.game.sdk.ui.adapter.mission;

import android.app.Activity;
import android.widget.ImageView;

import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.mission.GameMissionListBean;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

/**
 * Games of a mission category: icon, name, description and the reward on offer.
 */
public class GameMissionGameAdapter extends AdRVAdapter<GameMissionListBean.MissionGameBean> {

    public GameMissionGameAdapter(Activity activity) {
        super(activity, R.layout.item_game_hall);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, GameMissionListBean.MissionGameBean item, int position) {
        if (item == null) {
            return;
        }
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        GlideUtils.with(getContext(), item.getAppIcon(), ivIcon);
        holder.setText(R.id.tv_title, item.getAppName());
        holder.setText(R.id.tv_desc, item.getAppBrif());
        holder.setText(R.id.tv_reward, item.getPreReward());
    }
}
