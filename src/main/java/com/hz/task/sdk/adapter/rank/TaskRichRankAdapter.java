package com.hz.task.sdk.adapter.rank;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.task.sdk.R;
import com.hz.task.sdk.bean.rank.TaskRichListBean;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

/**
 * A row of the rich ranking: place, avatar, name and earnings.
 */
public class TaskRichRankAdapter extends AdRVAdapter<TaskRichListBean.TaskRichUserBean> {

    public TaskRichRankAdapter(Activity activity) {
        super(activity, R.layout.item_task_rich_rank);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, TaskRichListBean.TaskRichUserBean item, int position) {
        if (item == null) {
            return;
        }
        TextView tvRank = holder.getView(R.id.tv_rank);
        tvRank.setText(String.valueOf(position + 1));
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        GlideUtils.with(getContext(), item.getAvatar(), ivAvatar);
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(item.getNickName());
        TextView tvValue = holder.getView(R.id.tv_value);
        tvValue.setText(item.getShowAmount());
    }
}
