package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;

import app.novel.ad.inner.widget.view.btn.common.DetailBtnHolder;
import app.novel.config.SdkProvider;
import app.ui.widget.setting.preference.display.NovelUtils;

/** The "see details" button of an in-text ad; a tap goes to its listener. */
public class NovelAdInnerDetailBtnView extends TextView {
    /** Hears the taps on the button. */
    public interface OnDetailClickListener {
        default void onDetailClick() {
        }
    }

    /** Hears the taps on the button, as the bound ad's detail target. */
    public interface DetailTarget {
        default void onDetailClick() {
        }
    }

    private OnDetailClickListener detailListener;
    private DetailTarget detailTarget;

    /** The card, title and icon of a card-style button; the plain text button has none. */
    public RelativeCardView cardView;
    public TextView titleView;
    public ImageView coverView;
    /** The highlighted look is on. */
    public boolean pressedFlag;
    /** The highlight animation is running. */
    public boolean layoutListener;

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
        if (detailTarget != null) {
            detailTarget.onDetailClick();
        }
        if (outerListener != null) {
            outerListener.onClick(this);
        }
    }

    public void setDetailListener(OnDetailClickListener listener) {
        this.detailListener = listener;
    }

    public void bindTarget(DetailTarget target) {
        this.detailTarget = target;
    }

    /** The layout of a card-style button; 0 for the plain text button. */
    public int getLayoutId() {
        return 0;
    }

    /** At night the button takes its dimmed colors. */
    public boolean isCompactMode() {
        return SdkProvider.isNightMode();
    }

    /** Where a card-style button starts hearing the ad video; the plain button hears nothing. */
    public void registerListener() {
    }

    /** The ad video paused: the button turns to its highlighted look. */
    public void startVideo() {
        pressedFlag = true;
        updateLayout();
    }

    /** Shows the highlighted look once pressedFlag is set. */
    public void updateLayout() {
        if (pressedFlag) {
            highlight();
        }
    }

    /** Ends any animation of the button (the ad left the screen). */
    public void stop() {
        clearAnimation();
    }

    /**
     * The ad has been on screen for a while: the button turns to its highlighted look, its
     * background fading in over a second (DetailBtnHolder follows the animation).
     */
    public void highlight() {
        setTextColor(Color.WHITE);
        NovelUtils.animateBackground(this, 0x003C76FF, Color.parseColor("#FF3C76FF"), 1000, new DetailBtnHolder(this));
    }
}
