package com.hz.wzsdk.common.base.window;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A floating view over an activity's content, placed at a position in pixels from the top left.
 * Subclasses give it a view (setContentView); show() adds it to the activity, dismiss() takes it
 * away.
 */
public class BaseWindow {

    protected final Activity mActivity;
    protected View mContentView;
    private int x;
    private int y;
    private View.OnClickListener clickListener;

    public BaseWindow(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    protected void setContentView(int layoutId) {
        setContentView(LayoutInflater.from(mActivity).inflate(layoutId, new FrameLayout(mActivity), false));
    }

    protected void setContentView(View view) {
        mContentView = view;
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
    }

    public View getContentView() {
        return mContentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return mContentView == null ? null : (T) mContentView.findViewById(id);
    }

    public BaseWindow setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        if (isShowing()) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
            lp.leftMargin = x;
            lp.topMargin = y;
            mContentView.setLayoutParams(lp);
        }
        return this;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
        if (mContentView != null) {
            mContentView.setOnClickListener(listener);
        }
    }

    public boolean isShowing() {
        return mContentView != null && mContentView.getParent() != null;
    }

    public void show() {
        if (mContentView == null || isShowing() || mActivity.isFinishing()) {
            return;
        }
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        content.addView(mContentView, lp);
    }

    public void setVisibility(int visibility) {
        if (mContentView != null) {
            mContentView.setVisibility(visibility);
        }
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
    }

    public void hide() {
        dismiss();
    }
}
