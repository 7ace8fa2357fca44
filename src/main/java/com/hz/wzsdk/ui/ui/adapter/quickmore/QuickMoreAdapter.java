/*
 * Shows one row per function group: each row gets the group title and a grid of that group's
 * function entries. Every grid forwards clicks to the single listener given at construction.
 */
package com.hz.wzsdk.ui.ui.adapter.quickmore;

import android.widget.GridView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.core.ui.adapter.base.CustomGradViewAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.quickmore.QuickMoreBean;

/**
 * @description 快捷更多列表，每项为一个功能分组
 */
public class QuickMoreAdapter extends RVAdapter<QuickMoreBean.QuickMoreItemBean> {
    private RVAdapter.OnItemClickListener2 childItemListener;

    public QuickMoreAdapter(RVAdapter.OnItemClickListener2 childItemListener) {
        super(R.layout.fragment_quick_more_item);
        this.childItemListener = childItemListener;
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, QuickMoreBean.QuickMoreItemBean bean, int position) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_quick_more_item_title);
        GridView gvFunList = (CustomGridView) holder.getView(R.id.gv_quick_more_item_list);
        tvTitle.setText(bean.getTitle());
        // A fresh grid adapter is built on each bind, so the grid never holds entries from a group
        // bound earlier to this recycled row.
        CustomGradViewAdapter<QuickMoreBean.QuickMoreItemBean.FuncInletBean> adapter = new QuickMoreItemAdapter(getContext());
        gvFunList.setAdapter(adapter);
        adapter.replaceAll(bean.getFuncList());
        adapter.setOnItemClickListener(childItemListener);
    }
}
