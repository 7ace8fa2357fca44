package com.hz.wzsdk.nodes.common.ui.lookaround.ktz.video;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.KtzNovelBean;

/**
 * A cell of the promotion task grid: cover, title and reward.
 */
public class KtzVideoTaskListAdapter extends RVAdapter<KtzNovelBean.ListBean> {

    public KtzVideoTaskListAdapter(Activity activity) {
        super(activity, R.layout.item_ktz_video_task);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, KtzNovelBean.ListBean item, int position) {
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        GlideUtils.with(getContext(), item.getIcon(), ivIcon);
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());
        TextView tvReward = holder.getView(R.id.tv_reward);
        tvReward.setText(item.getReward());
    }
}
