package com.hz.task.sdk.adapter.rank;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.task.sdk.R;
import com.hz.task.sdk.bean.rank.TaskRankListBean;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

/**
 * A row of a task ranking: place, icon, name and the ranked value.
 */
public class TaskRankListAdapter extends AdRVAdapter<TaskRankListBean.TaskRankItemBean> {

    public TaskRankListAdapter(Activity activity) {
        super(activity, R.layout.item_task_rank);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, TaskRankListBean.TaskRankItemBean item, int position) {
        if (item == null) {
            return;
        }
        TextView tvRank = holder.getView(R.id.tv_rank);
        tvRank.setText(String.valueOf(position + 1));
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        GlideUtils.with(getContext(), item.getAppIcon(), ivIcon);
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(item.getAppName());
        TextView tvValue = holder.getView(R.id.tv_value);
        tvValue.setText(getValueText(item));
    }

    /**
     * The ranked value of a row: earnings by default.
     */
    protected String getValueText(TaskRankListBean.TaskRankItemBean item) {
        return item.getTotalShowRewardAmount();
    }
}
