package com.hz.wzsdk.ui.ui.adapter.onemoney;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyListBean;

/**
 * A task or game of the one-money page.
 */
public class OneMoneyTaskAdapter extends AdRVAdapter<OneMoneyListBean.OneMoneyTaskBean> {

    private final int mType;

    public OneMoneyTaskAdapter(Activity activity, int type) {
        super(activity, R.layout.item_one_money_task);
        mType = type;
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, OneMoneyListBean.OneMoneyTaskBean item, int position) {
        if (item == null) {
            return;
        }
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        GlideUtils.with(getContext(), item.getIconUrl(), ivIcon);
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item.getAdName());
        TextView tvDesc = holder.getView(R.id.tv_desc);
        tvDesc.setText(item.getDescription());
    }
}
