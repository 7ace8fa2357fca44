package com.hz.wzsdk.ui.ui.adapter.onekeyearn;

import android.widget.ImageView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeySubTask;

/**
 * 一键赚钱-手游赚: a row per game stage, the game's icon and the stage's title.
 */
public class FastGameTaskAdapter extends RVAdapter<OneKeySubTask> {

    public FastGameTaskAdapter() {
        super(R.layout.item_fast_app);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, OneKeySubTask item, int position) {
        if (item == null) {
            return;
        }
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        GlideUtils.with(getContext(), item.getIconPath(), ivIcon);
        holder.setText(R.id.tv_name, item.getTitle());
    }
}
