package com.hz.wzsdk.ui.ui.adapter.quickmore;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.CustomGradViewAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.quickmore.QuickMoreBean;

/**
 * The functions of one quick-more group, a grid cell each: the function's icon and name.
 */
public class QuickMoreItemAdapter extends CustomGradViewAdapter<QuickMoreBean.QuickMoreItemBean.FuncInletBean> {

    public QuickMoreItemAdapter(Context context) {
        super(context, R.layout.item_quick_more_func);
    }

    @Override
    protected void bindView(View view, QuickMoreBean.QuickMoreItemBean.FuncInletBean entity, int pos) {
        ImageView iconView = view.findViewById(R.id.iv_quick_more_func_icon);
        TextView nameView = view.findViewById(R.id.tv_quick_more_func_name);
        GlideUtils.with(mContext, entity.getIconPath(), iconView);
        nameView.setText(entity.getName());
    }
}
