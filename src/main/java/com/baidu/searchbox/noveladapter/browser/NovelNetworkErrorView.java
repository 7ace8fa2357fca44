package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "network error" panel of the web and video screens: a picture, a message and a reload
 * button. Style/view type 0 is the day look, 2 the night look.
 */
public class NovelNetworkErrorView extends LinearLayout {
    public ImageView imageView;
    public TextView textView;
    public Button button;
    public OnClickListener reloadListener;
    public boolean reloadEnabled = true;

    public NovelNetworkErrorView(Context context) {
        this(context, null);
    }

    public NovelNetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        imageView.setImageResource(android.R.drawable.stat_notify_error);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        button = new Button(context);
        button.setText(android.R.string.ok);
        addView(imageView);
        addView(textView);
        addView(button);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadEnabled && reloadListener != null) {
                    reloadListener.onClick(v);
                }
            }
        });
        setStyle(0);
    }

    public void setErrorText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setImageVisibility(int visibility) {
        imageView.setVisibility(visibility);
    }

    public void setReloadEnabled(boolean enabled) {
        reloadEnabled = enabled;
        button.setEnabled(enabled);
    }

    public Button getButton() {
        return button;
    }

    public void setOnReloadClickListener(OnClickListener listener) {
        reloadListener = listener;
    }

    public void setReloadListener(OnClickListener listener) {
        reloadListener = listener;
    }

    /** 0: day colours, 2: night colours. */
    public void setStyle(int style) {
        boolean night = style == 2;
        setBackgroundColor(night ? 0xff191919 : Color.WHITE);
        textView.setTextColor(night ? 0xff666666 : 0xff999999);
    }

    public void setViewType(int type) {
        setStyle(type);
    }
}
