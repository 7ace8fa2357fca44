package com.hz.wzsdk.nodes.common.ui.lookaround.ktz.video;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.CustomGradViewAdapter;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.KtzNovelBean;

/**
 * A cell of the promotion task grid: cover, title and reward.
 */
public class KtzVideoTaskListAdapter extends CustomGradViewAdapter<KtzNovelBean.ListBean> {

    public KtzVideoTaskListAdapter(Activity activity) {
        super(activity, R.layout.item_ktz_video_task);
    }

    @Override
    protected void bindView(View view, KtzNovelBean.ListBean item, int position) {
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        GlideUtils.with(getContext(), item.getIcon(), ivIcon);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(item.getTitle());
        TextView tvReward = view.findViewById(R.id.tv_reward);
        tvReward.setText(item.getReward());
    }
}
