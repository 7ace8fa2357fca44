/*
 * A notification strip that slides horizontally into and out of view with a Scroller instead of
 * ordinary visibility changes. The first measure with a nonzero width stores that width as the
 * hidden scroll offset and makes the view GONE. show scrolls from that offset to 0, and
 * hideWithAnimation scrolls from 0 back to it. computeScroll moves the view each frame and sets it
 * GONE once a scroll ends at the hidden offset. Delayed shows and hides, and the auto-hide after a
 * show, are posted to the inner Handler.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;

public class GlobalTtsReadCurrentPositionView extends BaseNovelCustomView implements
        View.OnClickListener {

    public View closeView;
    public TextView titleText;
    public TextView subText;
    public ImageView rightIcon;
    public ImageView closeIcon;
    public Scroller scroller;
    public View rootView;
    /**
     * Scroll X at which the content is fully out of view; it stays 0 until the first nonzero
     * measure, so show or hide called before then scrolls no distance.
     */
    public int hiddenOffset;
    public View.OnClickListener externalClickListener;
    public CurrentPositionHandler messageHandler;
    /**
     * Lets onMeasure record hiddenOffset and apply the initial GONE only once, so later size
     * changes keep the first width.
     */
    public boolean firstMeasure = true;

    public GlobalTtsReadCurrentPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // Goes to super because the overridden setOnClickListener only stores the caller's
        // listener; this view must stay the real listener so that close clicks can be handled
        // here.
        super.setOnClickListener(this);
        rootView = findViewById(R.id.root_view);
        scroller = new Scroller(getContext());
        closeView = findViewById(R.id.close_view);
        closeView.setOnClickListener(this);
        messageHandler = new CurrentPositionHandler(this);
        titleText = findViewById(R.id.title);
        subText = findViewById(R.id.sub_text);
        rightIcon = findViewById(R.id.right_icon);
        closeIcon = findViewById(R.id.close_view_icon);
    }

    @Override
    public int getLayoutId() {
        return R.layout.global_tts_reader_current_position_view;
    }

    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setSubText(String subText) {
        if (this.subText != null) {
            this.subText.setText(subText);
        }
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onRecycle() {

    }

    @Override
    public void initAttrs(AttributeSet attr) {
    }

    public void scheduleVisibility(int delayMills, boolean isShow) {
        scheduleVisibility(delayMills, isShow, 0);
    }

    public void scheduleVisibility(int delayMills, boolean isShow, int extraDelay) {
        // With no delay the change happens now, extraDelay is ignored and a show auto-hides after
        // the 5000 ms default.
        if (delayMills <= 0) {
            if (isShow) {
                showWithAutoHide(true);
            } else {
                hide();
            }
            return;
        }
        // The handler treats 1 (MESSAGE_CLICK) as a hide and 2 (MESSAGE_SHOW) as a show with
        // auto-hide.
        int what = isShow ? 2 : 1;
        Message msg = messageHandler.obtainMessage(what);
        // The handler uses this value as the auto-hide interval, for example
        // scheduleVisibility(300, true, 2000) shows after 300 ms and hides 2000 ms later.
        msg.obj = extraDelay;
        messageHandler.sendMessageDelayed(msg, delayMills);
    }

    public void show(boolean isAutoHide, long autoHideTime) {
        // Earlier pending auto-hide messages are replaced, so only the latest interval counts.
        if (isAutoHide) {
            messageHandler.removeMessages(CurrentPositionHandler.MESSAGE_AUTO_HIDE);
            messageHandler.sendEmptyMessageDelayed(CurrentPositionHandler.MESSAGE_AUTO_HIDE, autoHideTime);
        }
        // A GONE view is not drawn, so computeScroll would never run and the scroll would not
        // advance.
        if (super.getVisibility() != View.VISIBLE) {
            super.setVisibility(View.VISIBLE);
        }

        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        int duration = 500;
        // With hiddenOffset 1080, scroll X runs from 1080 to 0 over 500 ms.
        scroller.startScroll(hiddenOffset, 0, -hiddenOffset, 0, duration);
        invalidate();
    }

    public void showWithAutoHide(boolean isAutoHide) {
        long autoHideTime = 5000;//自动消失默认时间 5s
        show(isAutoHide,autoHideTime);
    }

    public void hide() {
        hideWithAnimation();
    }

    public void hideWithAnimation() {
        // Cancels a pending auto-hide so that it does not start a second hide later.
        messageHandler.removeMessages(CurrentPositionHandler.MESSAGE_AUTO_HIDE);
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Always starts at 0 and ends at hiddenOffset, where computeScroll then sets the view
        // GONE.
        scroller.startScroll(0, 0, hiddenOffset, 0, 500);
        invalidate();
    }

    @Override
    public void onClick(View view) {
        // The close view hides the strip, and clicks on the strip itself go to the caller's
        // listener if one is set.
        if (view == closeView) {
            hideWithAnimation();
        } else {
            if (externalClickListener != null) {
                externalClickListener.onClick(view);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // MeasureSpec size is 0 before the parent has a width, so the offset is only taken once a
        // real width arrives.
        if (firstMeasure && width > 0) {
            firstMeasure = false;
            hiddenOffset = width;
            super.setVisibility(View.GONE);
        }
    }

    // Visibility is controlled only through the slide animation.
    @Override
    public void setVisibility(int visibility) {
    }

    /**
     * Runs during drawing; each invalidate schedules another frame until the Scroller finishes.
     */
    @Override
    public void computeScroll() {
        if (!scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();
                // Skips scrollTo when the position has not changed, but still invalidates so the
                // animation keeps running.
                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                }
                invalidate();
            }
        } else {
            // A finished scroll resting at hiddenOffset means the hide has completed, while one
            // resting at 0 leaves the strip shown.
            if (getScrollX() == hiddenOffset) {
                super.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onThemeChanged() {
        Drawable background = rootView.getBackground();
        int themeBgColor = NovelUtils.getColor(R.color.NC223);
        // Recoloring a GradientDrawable keeps its shape and corners, whereas setBackgroundColor
        // would replace the background with a plain color.
        if (background instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) background;
            drawable.setColor(themeBgColor);
        } else {
            rootView.setBackgroundColor(themeBgColor);
        }
        if (rightIcon != null) {
            rightIcon.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_global_tts_read_current_position_icon));
        }
        if (closeIcon != null) {
            closeIcon.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_global_tts_read_current_position_close));
        }
        if (titleText != null) {
            titleText.setTextColor(NovelUtils.getColor(R.color.NC70));
        }
        if (subText != null) {
            subText.setTextColor(NovelUtils.getColor(R.color.NC70));
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Stored rather than registered, so onClick can hide on close-view clicks and forward all
        // other clicks.
        externalClickListener = l;
    }

    /**
     * Holds a strong reference to the outer view, and every message calls back into it on the
     * handler's thread.
     */
    private static final class CurrentPositionHandler extends Handler {
        private static final int MESSAGE_CLICK = 1;
        private static final int MESSAGE_SHOW = 2;
        private static final int MESSAGE_AUTO_HIDE = 3;
        public GlobalTtsReadCurrentPositionView outerView;

        public CurrentPositionHandler(GlobalTtsReadCurrentPositionView outerView) {
            this.outerView = outerView;
        }

        @Override
        public void handleMessage(Message msg) {
            if (outerView == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_CLICK:
                    outerView.hide();
                    break;
                case MESSAGE_SHOW:
                    int extraDelay = 0;
                    if (msg.obj instanceof Integer) {
                        extraDelay = (int) msg.obj;
                    }
                    // A missing or non-positive value falls back to 5000 ms, so scheduleVisibility
                    // with extraDelay 0 still auto-hides after 5 s.
                    if (extraDelay <= 0) {
                        extraDelay = 5000;
                    }
                    outerView.show(true, extraDelay);
                    break;
                case MESSAGE_AUTO_HIDE:
                    outerView.hideWithAnimation();
                    break;
            }
        }
    }
}
