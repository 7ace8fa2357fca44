/*
 * Binds each HstTaskBean to one row of layout_hst_task_list_item for the list in
 * HstPromoteTaskListFragment.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.hst;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.HstTaskBean;

public class HstTaskListAdapter extends RVAdapter<HstTaskBean> {
    public HstTaskListAdapter() {
        super(R.layout.layout_hst_task_list_item);
    }

    @Override
    protected void convert(ViewHolder holder, HstTaskBean item, int position) {
        ImageView riv_app_icon = holder.itemView.findViewById(R.id.riv_app_icon);
        TextView tv_app_name = holder.itemView.findViewById(R.id.tv_app_name);
        MultipleTextView tv_already_send = holder.itemView.findViewById(R.id.tv_already_send);
        MultipleTextView tv_earn_people = holder.itemView.findViewById(R.id.tv_earn_people);
        MultipleTextView tv_reward = holder.itemView.findViewById(R.id.tv_reward);
        MultipleTextView tv_left_num = holder.itemView.findViewById(R.id.tv_left_num);
        View line = holder.itemView.findViewById(R.id.line);

        tv_app_name.setText(item.getTaskName());
        // The last argument is 10 dp converted to pixels for the current screen density.
        GlideUtils.with(mContext, item.getTaskIcon(), riv_app_icon, DensityUtils2.dpToPx(mContext, 10.0F));
        tv_already_send.setContentText(item.getTotalReward());
        tv_earn_people.setContentText(String.valueOf(item.getShowNum()));
        // The amount is formatted and then prefixed with a plus sign, so the row shows "+"
        // followed by the trimmed amount.
        tv_reward.setContentText("+" + WithdrawalTextUtils.formatAmountTrimmed(item.getRewardAmount()));
        // The remaining count goes into the suffix text, not the content text used by the other
        // three fields.
        tv_left_num.setSuffixText(item.getRemainNum());
        // The divider is hidden only under the last row: with 3 items, position 2 equals 3 - 1, so
        // only that row loses its line.
        line.setVisibility(position == mData.size() - 1 ? View.GONE : View.VISIBLE);
    }
}
