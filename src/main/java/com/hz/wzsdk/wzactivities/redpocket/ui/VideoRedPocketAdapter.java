/*
 * Binds each red pocket entry to a list row. The avatar is loaded from assets at 38 dp, the red
 * pocket icon's selected state follows the claimed flag, and an amount line is shown only for
 * claimed entries, labelled by reward type.
 */
package com.hz.wzsdk.wzactivities.redpocket.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.redpocket.entity.VideoRedPocketBean;

public class VideoRedPocketAdapter extends RVAdapter<VideoRedPocketBean> {

    public VideoRedPocketAdapter() {
        super(R.layout.layout_item_red_pocket_group);
    }

    @Override
    protected void convert(ViewHolder holder, VideoRedPocketBean videoRedPocketBean, int position) {
        ImageView imgHead = holder.itemView.findViewById(R.id.img_user);
        ImageView imgRedPacket = holder.itemView.findViewById(R.id.img_red);
        TextView tvAmount = holder.itemView.findViewById(R.id.tv_get_money);

        GlideUtils.withAssets(getContext(), videoRedPocketBean.getAvatar(), imgHead, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_38), 0);
        // The icon's selected state switches its look for claimed entries. Unclaimed rows hide the
        // amount, so a reused row never keeps another entry's text.
        imgRedPacket.setSelected(videoRedPocketBean.isHasGot());
        if (videoRedPocketBean.isHasGot()) {
            tvAmount.setVisibility(View.VISIBLE);
            Log.d("TAG", "支付宝到账: " + WithdrawalTextUtils.formatAmountTrimmed(videoRedPocketBean.getMoney()));
            // Type 1 uses the account label. Type 2 and any other value use the balance label,
            // matching the fragment's own split of payout results.
            if (videoRedPocketBean.getRewardType() == 1) {
                tvAmount.setText("支付宝到账" + WithdrawalTextUtils.formatAmountTrimmed(videoRedPocketBean.getMoney()) + "元");
            } else {
                tvAmount.setText("余额到账" + WithdrawalTextUtils.formatAmountTrimmed(videoRedPocketBean.getMoney()) + "元");
            }
        } else {
            tvAmount.setVisibility(View.GONE);
        }
    }
}
