/*
 * Base for top-of-reader notice banners: subclasses supply the layout and child views, while this
 * class handles touch. On finger-up, a mostly upward swipe released inside the view posts a root
 * refresh through ToastHelper, and any other release calls the registered OnNoticeClickListener.
 * downRawX and downRawY keep the screen position of the last finger-down between events.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;

import app.novel.toast.ToastHelper;

public class NovelReaderTopNoticeBaseView extends BaseNovelCustomView {
    public OnNoticeClickListener noticeClickListener;

    public int downRawX,downRawY;

    public NovelReaderTopNoticeBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean shouldInitOnCreate() {
        return true;
    }

    @Override
    public void parseAttrs(AttributeSet attrs) {

    }

    @Override
    public void release() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initListeners() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noticeClickListener != null) {
                    noticeClickListener.onNoticeClick();
                }
            }
        });
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int xI = (int) x;
        int yI = (int) y;
        int downRawXI = (int) event.getRawX();
        int downRawYI = (int)event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = downRawXI;
                downRawY = downRawYI;
                break;
            case MotionEvent.ACTION_UP:
                // 在视图内抬起且以向上滑动为主
                if (getLeft() + xI < getRight() && getTop() + yI < getBottom()
                        && downRawYI < downRawY
                        && (Math.abs(downRawXI - downRawX)) < downRawY - downRawYI) {
                    ToastHelper.postRootRefresh();
                }  else {
                    if (noticeClickListener != null) {
                        noticeClickListener.onNoticeClick();
                    }
                }
                break;
        }
        // Returning true for every action keeps the down, move and up events coming to this view.
        return true;
    }

    public interface OnNoticeClickListener {
        void onNoticeClick();
    }

}
