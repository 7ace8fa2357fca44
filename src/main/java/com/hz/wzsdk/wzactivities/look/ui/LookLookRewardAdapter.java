/*
 * Binds each entry of the winners list into one MultipleTextView row, made of a name and id
 * prefix, a bold red amount and a " 元" suffix.
 */
package com.hz.wzsdk.wzactivities.look.ui;

import android.util.TypedValue;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.look.entity.LookRewardListBean;

public class LookLookRewardAdapter extends RVAdapter<LookRewardListBean.RewardBean> {

    public LookLookRewardAdapter() {
        super(R.layout.layout_item_look_look_reward);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, LookRewardListBean.RewardBean item, int position) {
        // An empty or null user name falls back to "游客", while the id is always appended in
        // parentheses.
        String userName = "游客";
        if (!TextUtils.isEmpty(item.getUserName())) {
            userName = item.getUserName();
        }
        MultipleTextView mTvUsername = (MultipleTextView) holder.getView(R.id.tv_username);
        mTvUsername.setPrefixText(userName + "(" + item.getUserId() + ")" + "：看看赚红包获得 ");
        mTvUsername.setPrefixTextColor(ResUtils.getColor(R.color.hzwz_color_373737));
        // Sizes are converted from sp to pixels and applied as COMPLEX_UNIT_PX, so the 16 sp
        // amount stands out against the 14 sp prefix and suffix.
        mTvUsername.setPrefixTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.sp2px(mContext, 14));

        mTvUsername.setContentText(item.getReward());
        mTvUsername.setContentTextColor(ResUtils.getColor(R.color.hzwz_color_ec0a11));
        mTvUsername.setContentTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.sp2px(mContext, 16));
        mTvUsername.setContentTextStyle(Typeface.BOLD);

        mTvUsername.setSuffixText(" 元");
        mTvUsername.setSuffixTextColor(ResUtils.getColor(R.color.hzwz_color_373737));
        mTvUsername.setSuffixTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.sp2px(mContext, 14));
    }
}
