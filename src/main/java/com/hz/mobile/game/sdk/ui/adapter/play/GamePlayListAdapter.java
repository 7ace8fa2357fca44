package com.hz.mobile.game.sdk.ui.adapter.play;

import android.app.Activity;
import android.widget.ImageView;

import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.play.GamePlayListBean;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

/**
 * Games played; a game taken off the shelf shows no reward.
 */
public class GamePlayListAdapter extends AdRVAdapter<GamePlayListBean.GamePlayBean> {

    private final boolean isOutShelf;

    public GamePlayListAdapter(Activity activity, boolean isOutShelf) {
        super(activity, R.layout.item_game_play);
        this.isOutShelf = isOutShelf;
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, GamePlayListBean.GamePlayBean item, int position) {
        if (item == null) {
            return;
        }
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        GlideUtils.with(getContext(), item.getAppIcon(), ivIcon);
        holder.setText(R.id.tv_title, item.getAppName());
        holder.setText(R.id.tv_desc, item.getPlayTime());
        holder.setText(R.id.tv_reward, isOutShelf ? "" : item.getPreReward());
    }
}
