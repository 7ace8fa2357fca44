package com.baidu.searchbox.novel.ad.inner.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.novel.config.SdkProvider;

/**
 * The reward line under a chapter's ad ("watch a video, read without ads"): a tap goes to its
 * listener, which loads the reward video.
 */
public class NovelAdInnerJiliTextView extends TextView {

    /** Hears a tap on the reward line. */
    public interface EncourageClickListener {
        void onEncourageClick();
    }

    private EncourageClickListener listener;

    public NovelAdInnerJiliTextView(Context context) {
        this(context, null);
    }

    public NovelAdInnerJiliTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelAdInnerJiliTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextSize(13);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEncourageClick();
                }
            }
        });
        refresh();
    }

    public NovelAdInnerJiliTextView setJiliText(String text) {
        setText(text);
        refresh();
        return this;
    }

    public NovelAdInnerJiliTextView bindAdModel(EncourageClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Follows the reader's day or night colours. */
    public void refresh() {
        setTextColor(SdkProvider.isNightMode() ? Color.parseColor("#FF8A8A8A") : Color.parseColor("#FF1F1F1F"));
    }
}
