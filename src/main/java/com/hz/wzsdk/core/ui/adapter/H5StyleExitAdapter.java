package com.hz.wzsdk.core.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;

/**
 * The entries offered by the exit dialog (H5 style): an icon over a title; a tap opens the
 * entry's function (set by the dialog).
 */
public class H5StyleExitAdapter extends RVAdapter<FuncInletListBean.FuncInletBean> {

    public H5StyleExitAdapter() {
        super(R.layout.hzwz_item_h5_exit_func);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, FuncInletListBean.FuncInletBean item, int position) {
        ImageView ivIcon = holder.getView(R.id.iv_exit_func_icon);
        GlideUtils.with(getContext(), item.getIcon(), ivIcon);
        TextView tvTitle = holder.getView(R.id.tv_exit_func_title);
        tvTitle.setText(item.getTitle());
    }
}
