package com.hz.wzsdk.ui.ui.adapter.onekeyearn;

import android.widget.ImageView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeyApp;

/**
 * 一键赚钱-推荐应用: a grid cell per app, its icon and name, the checked one selected.
 */
public class FastAppAdapter extends RVAdapter<OneKeyApp> {

    public FastAppAdapter() {
        super(R.layout.item_fast_app);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, OneKeyApp item, int position) {
        if (item == null) {
            return;
        }
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        GlideUtils.with(getContext(), item.getAppIcon(), ivIcon);
        holder.setText(R.id.tv_name, item.getAppName());
        holder.itemView.setSelected(item.isChecked());
    }
}
