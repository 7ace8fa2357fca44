/*
 * Binds each publish task to one row: its name and rounded icon, then the shown amount, shown
 * count, total reward and remaining count written into MultipleTextView fields. The fragment
 * supplies the data through replaceAll and receives taps through the base adapter's click
 * listener.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.ktz.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.KtzPublishBean;

public class KtzPublishTaskListAdapter extends RVAdapter<KtzPublishBean.ListBean> {

    public KtzPublishTaskListAdapter() {
        super(R.layout.layout_ktz_publish_task_list_item);
    }

    @Override
    protected void convert(ViewHolder holder, KtzPublishBean.ListBean bean, int position) {
        // Views are looked up again on every bind rather than cached in the holder.
        ImageView riv_app_icon = holder.itemView.findViewById(R.id.riv_app_icon);
        TextView tv_app_name =  holder.itemView.findViewById(R.id.tv_app_name);
        MultipleTextView tv_already_send =  holder.itemView.findViewById(R.id.tv_already_send);
        MultipleTextView tv_earn_people =  holder.itemView.findViewById(R.id.tv_earn_people);
        MultipleTextView tv_reward =  holder.itemView.findViewById(R.id.tv_reward);
        MultipleTextView tv_left_num =  holder.itemView.findViewById(R.id.tv_left_num);

        View line =  holder.itemView.findViewById(R.id.line);
        tv_app_name.setText(bean.getTaskName());
        GlideUtils.with(mContext, bean.getIconPath(), riv_app_icon, DensityUtils2.roundCorners(mContext, 10.0F));

        tv_already_send.setContentText(bean.getShowAmountStr());
        tv_earn_people.setContentText(String.valueOf(bean.getShowNum()));
        // The reward text gets a leading plus sign, so a reward string of 0.5 shows as +0.5.
        tv_reward.setContentText("+"+bean.getTotalRewardStr());
        // The remaining count goes into the field's suffix text, not its content text.
        tv_left_num.setSuffixText(String.valueOf(bean.getRemainNum()));
        // Hides the divider under the last row only: with six items, position 5 gets GONE and
        // positions 0 to 4 keep it visible.
        line.setVisibility(position == mData.size() - 1 ? View.GONE:View.VISIBLE);
    }
}
