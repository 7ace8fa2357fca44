package com.hz.wzsdk.ui.ui.adapter.novice;

import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.entity.assets.NoviceCfgBean;
import com.hz.wzsdk.ui.R;

/**
 * The tasks of a novice round. The button follows the task's status: 1 go and do it, 2 claim the
 * reward, 3 done.
 */
public class NoviceTaskAdapter extends RVAdapter<NoviceCfgBean.Task> {

    public NoviceTaskAdapter() {
        super(R.layout.item_novice_task);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, NoviceCfgBean.Task task, int position) {
        if (task == null) {
            return;
        }
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        GlideUtils.with(getContext(), task.getIcon(), ivIcon);
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(task.getTitle());
        TextView tvDesc = holder.getView(R.id.tv_desc);
        tvDesc.setText(task.getDesc());
        TextView tvBtn = holder.getView(R.id.tv_btn);
        if (task.getStatus() == 1) {
            tvBtn.setText(ResUtils.getString(R.string.hzwz_text_go_complete));
            tvBtn.setBackgroundResource(R.drawable.shape_common_button_r14_bg);
        } else if (task.getStatus() == 2) {
            tvBtn.setText(ResUtils.getString(R.string.hzwz_text_go_receive));
            tvBtn.setBackgroundResource(R.drawable.shape_common_button_r14_bg);
        } else {
            tvBtn.setText(ResUtils.getString(R.string.hzwz_text_completed));
            tvBtn.setBackgroundResource(R.drawable.shape_common_button_r14_bg2);
        }
    }
}
