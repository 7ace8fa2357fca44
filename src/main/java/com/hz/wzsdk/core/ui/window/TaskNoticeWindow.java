package com.hz.wzsdk.core.ui.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.hz.wzsdk.core.R;

/**
 * 顶部任务通知: a task's icon, title, description and progress with one action button. The
 * background opens the task list, the button acts on the task, "不再提醒" mutes it.
 */
public class TaskNoticeWindow extends NoticeWindow {

    private final ImageView mIvCorner;
    private final ImageView mIvIcon;
    private final TextView mTvTitle;
    private final TextView mTvDesc;
    private final TextView mTvAction;
    private OnNoticeClickListener mListener;

    public TaskNoticeWindow(Context context, long showTime) {
        super(context, showTime);
        LayoutInflater.from(context).inflate(R.layout.hzwz_window_task_notice, this, true);
        mIvCorner = findViewById(R.id.iv_notice_corner);
        mIvIcon = findViewById(R.id.iv_notice_icon);
        mTvTitle = findViewById(R.id.tv_notice_title);
        mTvDesc = findViewById(R.id.tv_notice_desc);
        mTvAction = findViewById(R.id.tv_notice_action);
        findViewById(R.id.ll_notice_bg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
                if (mListener != null) {
                    mListener.onBgClick();
                }
            }
        });
        mTvAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onContentClick();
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

    /**
     * A task with progress: the button reads "领取" when the reward waits, else "去完成".
     */
    public void setData(@DrawableRes int cornerRes, String iconUrl, String title, String desc, int finishNum, int totalNum, boolean canReceive) {
        mIvCorner.setImageResource(cornerRes);
        Glide.with(getContext()).load(iconUrl).into(mIvIcon);
        mTvTitle.setText(title);
        mTvDesc.setText(desc + " (" + finishNum + "/" + totalNum + ")");
        mTvAction.setText(canReceive ? R.string.hzwz_notice_receive : R.string.hzwz_notice_go_finish);
    }

    /**
     * A reward notice: the button reads method (领取, 提现, 存入余额).
     */
    public void setData(@DrawableRes int cornerRes, @DrawableRes int iconRes, String title, String desc, String method) {
        mIvCorner.setImageResource(cornerRes);
        mIvIcon.setImageResource(iconRes);
        mTvTitle.setText(title);
        mTvDesc.setText(desc);
        mTvAction.setText(method);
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

        void onContentClick();

        void onNotNoticeClick();

        void onDismiss();
    }
}
