package com.hz.wzsdk.core.ui.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.hz.wzsdk.core.R;

/**
 * 顶部活动通知: the banner of one activity (iconRes). The banner opens the activity, "不再提醒"
 * mutes it for today.
 */
public class ActivityNoticeWindow extends NoticeWindow {

    private OnNoticeClickListener mListener;

    public ActivityNoticeWindow(Context context, @DrawableRes int iconRes, long showTime) {
        super(context, showTime);
        LayoutInflater.from(context).inflate(R.layout.hzwz_window_activity_notice, this, true);
        ((ImageView) findViewById(R.id.iv_notice_icon)).setImageResource(iconRes);
        findViewById(R.id.iv_notice_icon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
                if (mListener != null) {
                    mListener.onBgClick();
                }
            }
        });
        findViewById(R.id.tv_notice_not_notice).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
                if (mListener != null) {
                    mListener.onNotNoticeClick();
                }
            }
        });
    }

    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onTimeout() {
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    public interface OnNoticeClickListener {
        void onBgClick();

        void onNotNoticeClick();

        void onDismiss();
    }
}
