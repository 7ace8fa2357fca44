/*
 * Renders each invitee task as a row that shows the task name with a status suffix, plus its
 * reward amount followed by the yuan unit.
 */
package com.hz.wzsdk.ui.ui.adapter.invite;

import android.app.Activity;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.invite.InviteApprentTaskBean;

public class InviteApprentTaskAdapter extends RVAdapter<InviteApprentTaskBean.ApprentTaskItem> {

    public InviteApprentTaskAdapter(Activity activity) {
        super(R.layout.fragment_invite_apprent_task_item);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, InviteApprentTaskBean.ApprentTaskItem item, int position) {
        TextView tv_task = holder.getView(R.id.tv_invite_apprent_task_item_title);
        TextView tv_amount = holder.getView(R.id.tv_invite_apprent_task_item_amount);
        // Status 1 maps to "not finished" and 2 maps to "finished". Any other value, such as 0 or
        // 3, falls through to the "expired" suffix.
        String status = "";
        if (item.getStatus() == 1) {
            status = "（未完成）";
        } else if (item.getStatus() == 2) {
            status = "（已完成）";
        } else {
            status = "（已失效）";
        }
        tv_task.setText(item.getName() + status);
        // The reward amount is formatted first and the yuan character is appended after it.
        tv_amount.setText(WithdrawalTextUtils.formatAmountTrimmed(item.getRewardAmount()) + "元");
    }
}
