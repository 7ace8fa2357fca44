package com.hz.task.sdk.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.task.sdk.R;
import com.hz.task.sdk.bean.YadListBean;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;

/**
 * A row of the task account list: the tasks the user took.
 */
public class AcountAdapter extends RVAdapter<YadListBean.ListDTO> {

    public AcountAdapter(Activity activity) {
        super(activity, R.layout.item_task_acount);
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
        TextView tvReward = holder.getView(R.id.tv_reward);
        tvReward.setText(item.getReward());
    }
}
