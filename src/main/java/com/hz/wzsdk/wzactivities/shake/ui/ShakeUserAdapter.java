/*
 * Binds each ShakeBean.Bean to one row of the winners list, built from three styled parts of a
 * MultipleTextView: name and user id, the reward in bold red, and a unit suffix.
 */
package com.hz.wzsdk.wzactivities.shake.ui;

import android.util.TypedValue;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.shake.entity.ShakeBean;

public class ShakeUserAdapter extends RVAdapter<ShakeBean.Bean> {
    public ShakeUserAdapter() {
        super(R.layout.layout_item_shake_user);
    }

    @Override
    protected void convert(ViewHolder holder, ShakeBean.Bean item, int position) {
        // TextUtils.isEmpty covers both null and empty nicknames, and either case falls back to
        // the default label.
        String uname = "游客";
        if (!TextUtils.isEmpty(item.getNickName()))
            uname = item.getNickName();
        MultipleTextView mv = (MultipleTextView) holder.getView(R.id.tv_username);
        mv.setPrefixText(uname + "(" + item.getUserId() + ")：摇红包获得了");
        mv.setPrefixTextColor(ResUtils.getColor(R.color.hzwz_color_4393c1));
        // Sizes are converted from dp to pixels, which is why each unit passed is COMPLEX_UNIT_PX.
        mv.setPrefixTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.dp2px(mContext, 13f));
        // The reward is shown as Java's default number text, with no rounding or fixed decimals.
        mv.setContentText(item.getReward() + "");
        mv.setContentTextColor(ResUtils.getColor(R.color.hzwz_color_ff4d4d));
        mv.setContentTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.dp2px(mContext, 16f));
        mv.setContentTextStyle(Typeface.BOLD);
        mv.setSuffixText("元");
        mv.setSuffixTextColor(ResUtils.getColor(R.color.hzwz_color_4393c1));
        mv.setSuffixTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.dp2px(mContext, 13f));
    }
}
