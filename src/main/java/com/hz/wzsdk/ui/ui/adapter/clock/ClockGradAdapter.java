package com.hz.wzsdk.ui.ui.adapter.clock;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.core.ui.adapter.base.CustomGradViewAdapter;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.clock.ClockCfgBean;

/**
 * The cells of the clock-in calendar. Empty cells pad the first week; today clocked (status 2)
 * shows as done, an earlier clocked day its reward on the clocked background, a gift day
 * (punchGift 1) shows the gift, other days show their reward in gold (currencyType 1) or cash.
 */
public class ClockGradAdapter extends CustomGradViewAdapter<ClockCfgBean.ClockListBean> {

    private int todayPosition = -1;

    public ClockGradAdapter(Context context) {
        super(context, R.layout.item_clock_grad);
    }

    public void setTodayPosition(int todayPosition) {
        this.todayPosition = todayPosition;
    }

    @Override
    protected void bindView(View view, ClockCfgBean.ClockListBean bean, int position) {
        TextView tvDay = view.findViewById(R.id.tv_day);
        TextView tvReward = view.findViewById(R.id.tv_reward);
        ImageView ivState = view.findViewById(R.id.iv_state);
        if (bean == null || bean.isEmpty()) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        tvDay.setText(String.format(ResUtils.getString(R.string.wz_text_clock_day), bean.getWeekCode()));
        if (bean.getStatus() == 2 && position == todayPosition) {
            tvReward.setText(ResUtils.getString(R.string.hzwz_text_today_clocked));
            ivState.setImageResource(R.drawable.ic_gold);
            view.setBackgroundResource(R.drawable.shape_common_button_r14_bg3);
        } else if (bean.getStatus() != 2 && bean.getPunchGift() == 1) {
            tvReward.setText(ResUtils.getString(R.string.hzwz_text_get));
            ivState.setImageResource(R.drawable.ic_red_pocket);
            view.setBackgroundResource(R.drawable.shape_common_button_r14_bg4);
        } else {
            String reward = bean.getCurrencyType() == 1
                    ? WithdrawalTextUtils.formatAmountTrimmed(bean.getRewardGold()) + ResUtils.getString(R.string.hzwz_text_gold)
                    : WithdrawalTextUtils.formatAmountTrimmed(bean.getRewardAmount()) + ResUtils.getString(R.string.hzwz_text_yuan);
            tvReward.setText(reward);
            ivState.setImageResource(bean.getCurrencyType() == 1 ? R.drawable.ic_gold : R.drawable.ic_red_pocket);
            view.setBackgroundResource(bean.getStatus() == 2 ? R.drawable.shape_common_button_r14_bg3 : R.drawable.shape_novice_bg);
        }
    }
}
