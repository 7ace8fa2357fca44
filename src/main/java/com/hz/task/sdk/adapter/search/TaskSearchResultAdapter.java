package com.hz.task.sdk.adapter.search;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.task.sdk.R;
import com.hz.task.sdk.bean.search.TaskSearchListBean;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

/**
 * A task found by the search.
 */
public class TaskSearchResultAdapter extends AdRVAdapter<TaskSearchListBean.XadBean> {

    public TaskSearchResultAdapter(Activity activity) {
        super(activity, R.layout.item_task_search_result);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, TaskSearchListBean.XadBean item, int position) {
        if (item == null) {
            return;
        }
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        GlideUtils.with(getContext(), item.getIcon(), ivIcon);
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());
        TextView tvReward = holder.getView(R.id.tv_reward);
        tvReward.setText(item.getReward());
    }
}
