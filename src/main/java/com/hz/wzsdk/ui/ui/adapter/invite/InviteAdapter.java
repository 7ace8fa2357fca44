/*
 * Binds each new-user invite reward entry into one row of the fragment_invite_new_item layout,
 * showing its title, its description and its amount with a leading plus sign.
 */
package com.hz.wzsdk.ui.ui.adapter.invite;

import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.invite.InviteConfigBean;

public class InviteAdapter extends RVAdapter<InviteConfigBean.NewUserBean> {

    public InviteAdapter() {
        super(R.layout.fragment_invite_new_item);
    }

    @Override
    protected void convert(ViewHolder holder, InviteConfigBean.NewUserBean item, int position) {
        TextView title = holder.itemView.findViewById(R.id.tv_invite_new_item_title);
        TextView desc = holder.itemView.findViewById(R.id.tv_invite_new_item_desc);
        MultipleTextView price = holder.itemView.findViewById(R.id.tv_invite_new_item_price);

        title.setText(item.getTitle());
        desc.setText(item.getDescription());
        // The amount text comes from WithdrawalTextUtils.formatAmountTrimmed and gets a "+"
        // prepended, so each row reads as a gain.
        price.setContentText("+" + WithdrawalTextUtils.formatAmountTrimmed(item.getAmount()));
    }
}
