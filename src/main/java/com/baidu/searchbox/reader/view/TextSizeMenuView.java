package com.baidu.searchbox.reader.view;

import app.reader.menu.FontSizeSeekListener;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reader.menu.ReadSettingsMenuView;

/**
 * The font size row of the reading settings: smaller and larger buttons around the current level.
 * The buttons report to the settings menu's listener as 18 (smaller) and 19 (larger).
 */
public class TextSizeMenuView extends LinearLayout {
    private TextView smaller;
    private TextView level;
    private TextView larger;
    /** The font size levels as a slider; a step on it reports 18 or 19 as the buttons do. */
    private StickyProgressBar progressBar;
    private BMenuView.ChapterSelectListener selectListener;

    public TextSizeMenuView(Context context) {
        this(context, null);
    }

    public TextSizeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        smaller = item(context, "A-", 18);
        level = new TextView(context);
        level.setGravity(Gravity.CENTER);
        larger = item(context, "A+", 19);
        addView(smaller, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(level, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(larger, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        progressBar = new StickyProgressBar(context);
        progressBar.setLevels(StickyProgressBar.baseLevel, 5);
        progressBar.setListener(new FontSizeSeekListener(this));
        addView(progressBar, new LayoutParams(0, (int) (40 * getResources().getDisplayMetrics().density), 2f));
    }

    public static StickyProgressBar getProgressBar(TextSizeMenuView menuView) {
        return menuView.progressBar;
    }

    private TextView item(Context context, String text, final int code) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onMenuItemClick(code);
                }
            }
        });
        return view;
    }

    public void setSelectListener(BMenuView.ChapterSelectListener listener) {
        this.selectListener = listener;
        progressBar.stepListener = listener;
    }

    /** The level shown (the stored font option plus one). */
    public void setTextSize(int size) {
        level.setText(String.valueOf(size));
    }

    /** The settings menu hands on its theme: dark text in both, as the panel stays light by night. */
    public void setListener(ReadSettingsMenuView menu, boolean initializing) {
        int color = Color.DKGRAY;
        smaller.setTextColor(color);
        level.setTextColor(color);
        larger.setTextColor(color);
    }
}
