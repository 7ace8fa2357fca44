package com.hz.wzsdk.core.ui.window;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hz.wzsdk.common.base.window.BaseWindow;

/**
 * 顶部通知窗: a window across the top of the screen that closes itself after showTime ms. A
 * self-close calls onTimeout; remove() closes it without that call.
 */
public abstract class NoticeWindow extends BaseWindow {

    private final long mShowTime;
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                remove();
                onTimeout();
            }
        }
    };

    public NoticeWindow(Context context, long showTime) {
        super(context);
        mShowTime = showTime;
    }

    protected abstract void onTimeout();

    @Override
    public void show() {
        super.show();
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.TOP;
            setLayoutParams(lp);
        }
        if (mShowTime > 0) {
            postDelayed(mTimeout, mShowTime);
        }
    }

    public boolean isShowing() {
        return getParent() != null;
    }

    public void remove() {
        removeCallbacks(mTimeout);
        dismiss();
    }
}
