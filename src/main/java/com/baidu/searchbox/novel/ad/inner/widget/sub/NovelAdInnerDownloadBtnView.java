package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.download.control.DownloadController2;
import app.novel.ad.inner.widget.view.btn.common.DownloadBtnHolder;
import app.ui.widget.setting.preference.display.NovelUtils;

/**
 * The download button of an in-text app ad: a tap hands on to its download controller and is
 * reported to the button's event listener, which also hears when the button is first shown after
 * start().
 */
public class NovelAdInnerDownloadBtnView extends TextView {
    /** Hears the download's progress (no callback is needed by the ads so far). */
    public interface DownloadListener {
    }

    /** Hears the button being shown and tapped. */
    public interface ButtonEventListener {
        default void onButtonExposure() {
        }

        default void onDownloadClick() {
        }
    }

    public DownloadListener downloadListener;
    public ButtonEventListener buttonEventListener;
    public DownloadController2 controller;
    /** What the ad binds to the button (its dispatcher or detail item). */
    public Object dispatcher;
    private boolean exposed;
    /** The highlight animation runs; it has ended (DownloadBtnHolder sets both). */
    public boolean isAnimating;
    public boolean isAnimationEnded;
    private OnClickListener outerListener;

    public NovelAdInnerDownloadBtnView(Context context) {
        this(context, null);
    }

    public NovelAdInnerDownloadBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelAdInnerDownloadBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setText("下载");
        setTextSize(12);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#FF3C76FF"));
        setPadding(24, 0, 24, 0);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonEventListener != null) {
                    buttonEventListener.onDownloadClick();
                }
                if (controller != null) {
                    controller.handleClick();
                }
                if (outerListener != null) {
                    outerListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        outerListener = l;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setDispatcher(Object dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setDownloadController(DownloadController2 controller) {
        this.controller = controller;
    }

    public void setButtonEventListener(ButtonEventListener listener) {
        this.buttonEventListener = listener;
    }

    /** The ad is on screen: the first start after a stop reports the button's exposure. */
    public void start() {
        if (!exposed) {
            exposed = true;
            if (buttonEventListener != null) {
                buttonEventListener.onButtonExposure();
            }
        }
    }

    public void stop() {
        exposed = false;
    }

    /**
     * The ad has been on screen for a while: the button turns to its highlighted look over a second
     * (DownloadBtnHolder follows the animation).
     */
    public void highlight() {
        NovelUtils.animateBackground(this, Color.parseColor("#FF3C76FF"), Color.parseColor("#FFFF6A00"), 1000,
                new DownloadBtnHolder(this));
    }

    /** Shows the look of the button's state: highlighted once its animation ended, else plain. */
    public void restoreNormalState() {
        if (isAnimationEnded) {
            setBackgroundColor(Color.parseColor("#FFFF6A00"));
        } else if (!isAnimating) {
            setBackgroundColor(Color.parseColor("#FF3C76FF"));
        }
    }
}
