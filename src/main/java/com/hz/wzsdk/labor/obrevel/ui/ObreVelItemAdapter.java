/*
 * Grid adapter that shows each task's name, logo and, while time remains, a live countdown.
 * bindView keeps one RxTimerUtils per item view in mTimerMap so a reused view restarts its own
 * timer instead of stacking a new one, and onDestory cancels every timer held.
 */
package com.hz.wzsdk.labor.obrevel.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ui.adapter.base.CustomGradViewAdapter;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.obrevel.entity.ObreVelBean;

import java.util.HashMap;
import java.util.Map;

public class ObreVelItemAdapter extends CustomGradViewAdapter<ObreVelBean> {

    public ObreVelItemAdapter(Context context) {
        super(context, R.layout.layout_obrevel_item_item);
    }

    public void onDestory() {
        if (mTimerMap == null) {
            return;
        }
        for (RxTimerUtils value : mTimerMap.values()) {
            if (value != null) {
                value.cancel();
            }
        }
    }

    /**
     * Keyed by the item view object, so the map holds at most one timer per distinct view the grid
     * has bound.
     */
    private Map<View, RxTimerUtils> mTimerMap = new HashMap<>();

    @Override
    protected void bindView(View view, ObreVelBean info, int position) {
        ImageView iconView = view.findViewById(R.id.iv_obrevel_item_icon);
        TextView nameView = view.findViewById(R.id.tv_obrevel_item_name);
        TextView timeView = view.findViewById(R.id.tv_obrevel_item_time);
        nameView.setText(info.getApp_name());

        GlideUtils.with(mContext, info.getApp_logo(), iconView, (int) ResUtils.getDimens(R.dimen.dp_13));

        RxTimerUtils rxTimerUtils;
        if (mTimerMap.get(view) == null) {
            rxTimerUtils = RxTimerUtils.get();
            mTimerMap.put(view, rxTimerUtils);
        } else {
            RxTimerUtils rxTimer = mTimerMap.get(view);
            rxTimerUtils = rxTimer;
        }
        // Stops any countdown still running for the item previously shown in this view before
        // starting or hiding the new one.
        rxTimerUtils.cancel();
        if (info.getRemainTime() > 0) {
            timeView.setVisibility(View.VISIBLE);
            // Remaining time is in seconds and is scaled to milliseconds, so 90 becomes a 90000 ms
            // countdown; each tick is formatted as minutes and seconds.
            rxTimerUtils.countdown(info.getRemainTime() * 1000L, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                    if (timeView != null) {
                        String time = DateUtils.millis2String(number, "mm:ss");
                        timeView.setText(time);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            timeView.setVisibility(View.GONE);
        }
    }
}
