/*
 * Binds each played-app record into a list row. It converts the total play time in milliseconds to
 * whole seconds or whole minutes, shows the last play time as a date string, loads the icon and
 * wires the download button. The constructor's type picks which home play-list statistics location
 * the button reports under, so one adapter instance serves a single tab.
 */
package com.hz.wzsdk.ui.ui.adapter.play;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.play.PlayListBean;

public class PlayListAdapter extends AdRVAdapter<PlayListBean.PlayBean> {

    /**
     * Statistics location id passed to the download button. It is recomputed from mType on every
     * bind before bindQuick, so its initial zero is never sent.
     */
    private int mPutId = 0;
    /**
     * Tab kind fixed at construction: 1 selects the game location, 2 the app location, and any
     * other value the combined one.
     */
    private int mType;

    public PlayListAdapter(Activity activity, int type) {
        super(activity, R.layout.layout_play_list_item);
        mType = type;
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, PlayListBean.PlayBean item, int position) {

        ImageView ivIcon = (ImageView) holder.itemView.findViewById(R.id.riv_app_icon);
        TextView tvAppName = (ColourTextView) holder.itemView.findViewById(R.id.ctv_app_name);
        MultipleTextView mtvPlayTime = (MultipleTextView) holder.itemView.findViewById(R.id.mtv_play_time);
        MultipleTextView mtvLastPlayTime = (MultipleTextView) holder.itemView.findViewById(R.id.mtv_last_open);
        // The button is not looked up by id. It must stay the fifth child (index 4) of the row's
        // root RelativeLayout, or this cast fails or picks another view.
        AppDownloadButton adButton = (AppDownloadButton) ((RelativeLayout) holder.itemView).getChildAt(4);
        long mPlayTime = item.getTotalPlayTime();
        String mPlayTimeUnit = ResUtils.getString(R.string.hzwz_text_second);
        // Truncates to whole seconds, e.g. 45300 ms gives 45.
        String mPlayTimeNum = String.valueOf((int) Math.floor((mPlayTime - (mPlayTime % 1000)) / 1000));
        // The test is strictly greater, so exactly 60000 ms still shows as 60 seconds. 125500 ms
        // becomes 2 minutes: 125500 minus its 5500 remainder is 120000, divided by 60000.
        if (mPlayTime > 60 * 1000) {
            //超过1分钟，展示分钟
            mPlayTimeUnit = ResUtils.getString(R.string.hzwz_text_minute);
            mPlayTimeNum = String.valueOf((int) Math.floor((mPlayTime - (mPlayTime % (60 * 1000))) / (60 * 1000)));
        }
        mtvPlayTime.setContentText(mPlayTimeNum);
        mtvPlayTime.setSuffixText(mPlayTimeUnit);
        mtvLastPlayTime.setContentText(DateUtils.millis2String(item.getLastPlayTime()));
        tvAppName.setText(item.getAppName());
        GlideUtils.with(getContext(),
                item.getAppIcon(),
                ivIcon,
                (int) ResUtils.getDimens(R.dimen.dp_13));

        if (2 == mType) {
            mPutId = PutStatHelper.PutStatLocationEnumNew.LOC_HOME_IPLAY_APP.index;
        } else if (1 == mType) {
            mPutId = PutStatHelper.PutStatLocationEnumNew.LOC_HOME_IPLAY_GAME.index;
        } else {
            mPutId = PutStatHelper.PutStatLocationEnumNew.LOC_HOME_IPLAY_ALL.index;
        }

        //按钮
        adButton.bindQuick(item.getAppId(),
                item.getPackageName(),
                RegexUtils.isNumeric(item.getAppVersionCode()) ? Integer.valueOf(item.getAppVersionCode()) : 0,
                item.getAppName(),
                item.getAppIcon(),
                item.getAppDownUrl(),
                mPutId);
    }
}
