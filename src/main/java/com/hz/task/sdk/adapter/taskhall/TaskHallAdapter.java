package com.hz.task.sdk.adapter.taskhall;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.task.sdk.R;
import com.hz.task.sdk.bean.YadListBean;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

/**
 * A row of the task hall: icon, title, description and reward.
 */
public class TaskHallAdapter extends AdRVAdapter<YadListBean.ListDTO> {

    public TaskHallAdapter(Activity activity) {
        super(activity, R.layout.item_task_hall);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, YadListBean.ListDTO item, int position) {
        if (item == null) {
            return;
        }
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        GlideUtils.with(getContext(), item.getIcon(), ivIcon);
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());
        TextView tvDesc = holder.getView(R.id.tv_desc);
        tvDesc.setText(item.getDesc());
        TextView tvReward = holder.getView(R.id.tv_reward);
        tvReward.setText(item.getReward());
    }
}
