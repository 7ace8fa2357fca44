package com.hz.wzsdk.core.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.EarnMoreBean;

/**
 * The rows of the earn-more dialog (a list page with ads): a function's icon, title and description, and its go button.
 */
public class EarnMoreAdapter extends AdRVAdapter<EarnMoreBean.EarnMoreBeanItem> {

    public EarnMoreAdapter(Activity activity) {
        super(activity, R.layout.item_earn_more_list);
    }

    @Override
    protected void convert(ViewHolder holder, EarnMoreBean.EarnMoreBeanItem item, int position) {
        ImageView icon = holder.getView(R.id.iv_earn_more_item_icon);
        if (!TextUtils.isEmpty(item.getIcon())) {
            GlideUtils.with(getContext(), item.getIcon(), icon);
        } else {
            icon.setImageDrawable(null);
        }
        TextView title = holder.getView(R.id.tv_earn_more_item_title);
        title.setText(item.getTitle());
        TextView desc = holder.getView(R.id.tv_earn_more_item_desc);
        desc.setText(item.getDesc());
    }
}
