/*
 * Binds one reward task row in a list: its title, guaranteed amount, today's amount and finish
 * count, an optional milestone track, and a watch-ad button whose countdown depends on the task's
 * ad type. The milestone list goes to EasyTaskProgressView.setRewards, and the button's text and
 * timing go to RewardCountdownManager.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.utils.RewardCountdownManager;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseConfigBean;

public class UserDoseAdTypeAdapter extends RVAdapter<UserDoseConfigBean.ConfigBean> {

    private Activity activity;

    public UserDoseAdTypeAdapter(Activity activity) {
        super(R.layout.layout_item_user_dose_adtype);
        this.activity = activity;
    }



    @Override
    protected void convert(ViewHolder holder, UserDoseConfigBean.ConfigBean item, int position) {
        TextView titleTv = (TextView) holder.itemView.findViewById(R.id.tv_title_reward);
        TextView amountTv = (TextView) holder.itemView.findViewById(R.id.tv_amount_reward);
        MultipleTextView todayAmountTv = (MultipleTextView) holder.itemView.findViewById(R.id.mtv_today_amount_reward);
        TextView todayCountTv = (TextView) holder.itemView.findViewById(R.id.tv_today_count_reward);
        EasyTaskProgressView etProgress = holder.itemView.findViewById(R.id.task_progress_view_reward);
        TextView watchAdTv = (TextView) holder.itemView.findViewById(R.id.tv_watch_ad_reward);
        // Nothing is written for a null item or for activity status 2; the row's views are left as
        // they are.
        if (item == null || item.getActivityStatus() == 2) {
            return;
        }
        todayAmountTv.setContentText(item.getTodayReward());
        // A missing or empty reward list hides the track; setRewards would return early on such a
        // list without changing any views.
        if (item.getRewardList() == null || item.getRewardList().size() <= 0) {
            etProgress.setVisibility(View.GONE);
        } else {
            etProgress.setVisibility(View.VISIBLE);
            etProgress.setRewards(item.getRewardList());
        }

        titleTv.setText(item.getTaskName());
        amountTv.setText("必得 " + item.getTotalReward() + " 元");
        todayCountTv.setText(item.getFinishNum() + "/" + item.getTotalNum());
        // Ad types 1, 2 and 5 pass the same key "userdose" with QuickManager's interval. Types 4
        // and 6 each get a key with the type appended and a fixed 30000 ms interval. Any other
        // type starts no countdown.
        switch (item.getAdType()) {
            case 1:
            case 2:
                RewardCountdownManager.getInstance().startCountdownWithInterval(watchAdTv,
                        "userdose", "看视频寻宝", QuickManager.INSTANCE.getIntervalTime());
                break;
            case 6:
            case 4:
                RewardCountdownManager.getInstance().startCountdownWithInterval(watchAdTv,
                        "userdose" + item.getAdType(), "去寻宝", 30000L);
                break;
            case 5:
                RewardCountdownManager.getInstance().startCountdownWithInterval(watchAdTv,
                        "userdose", "去寻宝", QuickManager.INSTANCE.getIntervalTime());
                break;
        }
    }
}
