package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** The "see details" button of an in-text ad; a tap goes to its listener. */
public class NovelAdInnerDetailBtnView extends TextView {
    /** Hears the taps on the button. */
    public interface OnDetailClickListener {
        default void onDetailClick() {
        }
    }

    private OnDetailClickListener detailListener;

    public NovelAdInnerDetailBtnView(Context context) {
        this(context, null);
    }

    public NovelAdInnerDetailBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelAdInnerDetailBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setText("查看详情");
        setTextSize(12);
        setTextColor(Color.parseColor("#FF3C76FF"));
        setPadding(24, 0, 24, 0);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick();
            }
        });
    }

    private OnClickListener outerListener;

    /** A click listener set from outside hears the tap after the detail listener. */
    @Override
    public void setOnClickListener(OnClickListener l) {
        outerListener = l;
    }

    private void notifyClick() {
        if (detailListener != null) {
            detailListener.onDetailClick();
        }
        if (outerListener != null) {
            outerListener.onClick(this);
        }
    }

    public void setDetailListener(OnDetailClickListener listener) {
        this.detailListener = listener;
    }

    /** Ends any animation of the button (the ad left the screen). */
    public void stop() {
        clearAnimation();
    }

    /** The ad has been on screen for a while: the button turns to its highlighted look. */
    public void highlight() {
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#FF3C76FF"));
    }
}
