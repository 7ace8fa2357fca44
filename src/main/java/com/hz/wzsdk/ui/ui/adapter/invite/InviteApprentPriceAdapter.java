/*
 * Fills one row per invite reward record with a unit label, the reward time, the user's name and
 * id, the reward description, a plus-prefixed reward amount and an avatar. It extends AdRVAdapter,
 * so the constructor needs the hosting Activity along with the row layout. getContext(), used for
 * the image load, is inherited from that base.
 */
package com.hz.wzsdk.ui.ui.adapter.invite;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.invite.InviteRecordPriceListBean;

public class InviteApprentPriceAdapter extends AdRVAdapter<InviteRecordPriceListBean.InviteRewardRecordBean> {
    public InviteApprentPriceAdapter(Activity activity) {
        super(activity, R.layout.fragment_invite_apprent_price_item);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, InviteRecordPriceListBean.InviteRewardRecordBean item, int position) {
        ImageView iv_icon = holder.getView(R.id.iv_invite_apprent_price_item_icon);
        TextView tv_price_type = holder.getView(R.id.tv_invite_apprent_price_item_pricetype);
        TextView tv_detail = holder.getView(R.id.tv_invite_apprent_price_item_detail);
        TextView tv_user_name = holder.getView(R.id.tv_invite_apprent_price_item_user);
        TextView tv_user_id = holder.getView(R.id.tv_invite_apprent_price_item_userid);
        TextView tv_time = holder.getView(R.id.tv_invite_apprent_price_item_time);
        TextView tv_price = holder.getView(R.id.tv_invite_apprent_price_item_price);

        // Currency type 1 shows the coin label. Every other value, including 0 or any unknown
        // code, falls back to the yuan label.
        if (item.getCurrencyType() == 1) {
            tv_price_type.setText("金币");
        } else {
            tv_price_type.setText("元");
        }
        tv_time.setText(item.getRewardTime());
        tv_user_name.setText(item.getUserName());
        tv_user_id.setText(item.getId());
        tv_detail.setText(item.getRewardDesc());
        // The reward number is formatted by formatAmountTrimmed and prefixed with "+", the same
        // way as the amounts in the new-user invite list.
        tv_price.setText("+" + WithdrawalTextUtils.formatAmountTrimmed(item.getRewardNum()));
        // The avatar URL is handed to GlideUtils together with iv_icon, -1 and the
        // ic_setting_avatar drawable. getContext() must be available from the base adapter at bind
        // time.
        GlideUtils.with(getContext(), item.getAvatarUrl(), iv_icon, -1, R.drawable.ic_setting_avatar);
    }
}
