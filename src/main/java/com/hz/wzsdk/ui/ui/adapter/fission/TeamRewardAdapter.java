/*
 * Shows team reward entries, one per row, each with its date and the amount given a "+" sign and
 * formatted by WithdrawalTextUtils.formatAmountTrimmed.
 */
package com.hz.wzsdk.ui.ui.adapter.fission;

import android.app.Activity;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.TeamRewardListBean;

public class TeamRewardAdapter extends AdRVAdapter<TeamRewardListBean.ListItemBean> {

    public TeamRewardAdapter(Activity activity) {
        super(activity, R.layout.layout_item_team_reward);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, TeamRewardListBean.ListItemBean item, int position) {
        // The views are looked up on itemView with findViewById on each bind, instead of through
        // holder.getView as the other adapters do.
        TextView tvTime = holder.itemView.findViewById(R.id.tv_time);
        TextView tvReward = holder.itemView.findViewById(R.id.tv_reward);
        tvTime.setText(item.getDate());
        // The "+" is always added in front of the text, so whatever formatAmountTrimmed returns is
        // shown with a leading plus sign.
        tvReward.setText("+"+ WithdrawalTextUtils.formatAmountTrimmed(item.getAmount()));
    }
}
