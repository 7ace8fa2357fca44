package com.hz.wzsdk.ui.ui.adapter.must_earn;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskTopBean;

/**
 * An app of a must-earn category.
 */
public class MoreMustMoreAdapter extends AdRVAdapter<HomeRecAppTaskTopBean.ListBean> {

    public MoreMustMoreAdapter(Activity activity) {
        super(activity, R.layout.item_more_must_more);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, HomeRecAppTaskTopBean.ListBean item, int position) {
        if (item == null) {
            return;
        }
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        GlideUtils.with(getContext(), item.getAppIcon(), ivIcon);
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item.getAppName());
        TextView tvReward = holder.getView(R.id.tv_reward);
        tvReward.setText(item.getTotalShowRewardAmount());
    }
}
