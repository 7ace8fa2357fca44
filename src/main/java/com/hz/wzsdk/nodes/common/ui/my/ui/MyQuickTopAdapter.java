package com.hz.wzsdk.nodes.common.ui.my.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.nodes.common.R;

/**
 * The quick entries at the top of the mine pages: an icon over a title; a tap opens the entry's
 * function (set by the page).
 */
public class MyQuickTopAdapter extends RVAdapter<FuncInletListBean.FuncInletBean> {

    public MyQuickTopAdapter() {
        super(R.layout.item_my_quick_top);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, FuncInletListBean.FuncInletBean item, int position) {
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        GlideUtils.with(getContext(), item.getIcon(), ivIcon);
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());
    }
}
