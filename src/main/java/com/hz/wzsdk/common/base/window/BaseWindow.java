package com.hz.wzsdk.common.base.window;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A float view over an activity's content, at a position given in pixels from the top left.
 */
public class BaseWindow extends FrameLayout {

    protected Activity mActivity;
    private int mX;
    private int mY;

    public BaseWindow(Context context) {
        super(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    public void setPosition(int x, int y) {
        mX = x;
        mY = y;
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            lp.leftMargin = x;
            lp.topMargin = y;
            setLayoutParams(lp);
        }
    }

    /**
     * Adds the view over the activity's content; a second call does nothing.
     */
    public void show() {
        if (mActivity == null || mActivity.isFinishing() || getParent() != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = mX;
        lp.topMargin = mY;
        decor.addView(this, lp);
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
