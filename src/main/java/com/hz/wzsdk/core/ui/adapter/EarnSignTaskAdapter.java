package com.hz.wzsdk.core.ui.adapter;

import android.widget.ImageView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.assets.SignListBean;

/**
 * 签到任务列表: a row per sign condition, its icon, title, description, progress and button
 * (status 2 done).
 */
public class EarnSignTaskAdapter extends RVAdapter<SignListBean.SignCond> {

    public EarnSignTaskAdapter() {
        super(R.layout.layout_earn_daily_task_item);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, SignListBean.SignCond item, int position) {
        if (item == null) {
            return;
        }
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        GlideUtils.with(getContext(), item.getIconPath(), ivIcon);
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_desc, item.getDesc());
        holder.setText(R.id.tv_progress, String.valueOf(Math.min(item.getFinishNumNew(), item.getTotalNumNew())));
        holder.setText(R.id.tv_total, String.valueOf(item.getTotalNumNew()));
        holder.setText(R.id.tv_operate, ResUtils.getString(item.getStatus() == 2 ? R.string.hzwz_text_completed : R.string.hzwz_text_go_complete));
    }
}
