package com.hz.wzsdk.ui.ui.adapter.must_earn;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskBean;

/**
 * The must-earn apps by category: the first row of a category (isOne) carries the category's
 * title and its "more" button above the app.
 */
public class MoreMustAdapter extends AdRVAdapter<HomeRecAppTaskBean.HomeRecAppTaskItem.ListBean> {

    public MoreMustAdapter(Activity activity) {
        super(activity, R.layout.item_more_must);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, HomeRecAppTaskBean.HomeRecAppTaskItem.ListBean item, int position) {
        if (item == null) {
            return;
        }
        holder.getView(R.id.ll_more_must_item_header).setVisibility(item.isOne() ? View.VISIBLE : View.GONE);
        TextView tvMoreMustItemTitle = holder.getView(R.id.tv_more_must_item_title);
        tvMoreMustItemTitle.setText(item.getCategoryName());
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        GlideUtils.with(getContext(), item.getAppIcon(), ivIcon);
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item.getAppName());
        TextView tvReward = holder.getView(R.id.tv_reward);
        tvReward.setText(item.getTotalShowRewardAmount());
    }
}
