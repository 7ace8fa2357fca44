/*
 * Binds each reward record of the list to a row layout. It writes one three-part MultipleTextView
 * line: user name and id, the gold amount, then a fixed suffix. The base RVAdapter calls convert
 * once per bound position.
 */
package com.hz.wzsdk.wzactivities.videotask.ui;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.videotask.entity.VideoTaskRewardListBean;

public class VideoTaskRewardAdapter extends RVAdapter<VideoTaskRewardListBean.RewardBean> {

    public VideoTaskRewardAdapter() {
        super(R.layout.layout_item_video_task_reward);
    }


    @Override
    protected void convert(ViewHolder helper, VideoTaskRewardListBean.RewardBean item, int position) {
        // A fixed placeholder name is used when the record has a null or empty user name.
        String userName = "游客";
        if (!TextUtils.isEmpty(item.getUserName())) {
            userName = item.getUserName();
        }

        MultipleTextView tvContent = helper.getView(R.id.tv_username);
        // The prefix joins the name and the id in parentheses before the fixed message. With no
        // name, it starts with the placeholder.
        tvContent.setPrefixText(userName+"("+item.getUserId()+")：打开红包获得 ");
        tvContent.setPrefixTextColor(ResUtils.getColor(R.color.hzwz_color_373737));
        // Sizes are given in dp and converted to pixels. The amount gets 16 dp in bold red, while
        // the prefix and suffix use 14 dp in the dark color.
        tvContent.setPrefixTextSize(DensityUtils2.dp2px(mContext, 14));
        tvContent.setContentText(item.getRewardGold());
        tvContent.setContentTextColor(ResUtils.getColor(R.color.hzwz_color_ec0a11));
        tvContent.setContentTextSize(DensityUtils2.dp2px(mContext, 16));
        tvContent.setContentTextStyle(Typeface.BOLD);
        tvContent.setSuffixText(" 金币");
        tvContent.setSuffixTextColor(ResUtils.getColor(R.color.hzwz_color_373737));
        tvContent.setSuffixTextSize(DensityUtils2.dp2px(mContext, 14));


    }
}
