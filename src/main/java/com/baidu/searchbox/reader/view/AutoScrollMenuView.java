package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reader.view.page.AutoScroller;

/**
 * The auto-scroll menu: the scroll speed (1 to 10, stored as 0 to 9 under "auto_scroll_speed")
 * with slower and faster buttons, and a button that leaves auto-scroll. The buttons report to the
 * menu's listener as 1 (exit), 2 (faster) and 3 (slower).
 */
public class AutoScrollMenuView extends BMenuView {
    private TextView speedLabel;

    public AutoScrollMenuView(Context context) {
        super(context);
        updateLabel();
    }

    @Override
    public View createContentView() {
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(Color.WHITE);
        row.addView(button(context, "-", 3), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        speedLabel = new TextView(context);
        speedLabel.setGravity(Gravity.CENTER);
        speedLabel.setTextColor(Color.DKGRAY);
        row.addView(speedLabel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(button(context, "+", 2), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(button(context, "\u9000\u51fa\u81ea\u52a8\u7ffb\u9875", 1),
                new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f));
        return row;
    }

    private Button button(Context context, String text, final int code) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChapterSelectListener listener = getSelectListener();
                if (listener != null) {
                    listener.onMenuItemClick(code);
                }
            }
        });
        return button;
    }

    @Override
    public int getPreferredHeight() {
        return 0;
    }

    /** One step faster (at most speed 10). */
    public void increaseSpeed() {
        AutoScroller.setScrollSpeed(Math.min(9, AutoScroller.getIntPreference("auto_scroll_speed", 4) + 1));
        updateLabel();
    }

    /** One step slower (at least speed 1). */
    public void decreaseSpeed() {
        AutoScroller.setScrollSpeed(Math.max(0, AutoScroller.getIntPreference("auto_scroll_speed", 4) - 1));
        updateLabel();
    }

    /** Starts auto page turning at the stored speed, which the menu shows. */
    public void start() {
        AutoScroller.startAutoScroll(true);
        updateLabel();
    }

    private void updateLabel() {
        if (speedLabel != null) {
            speedLabel.setText(String.valueOf(AutoScroller.getIntPreference("auto_scroll_speed", 4) + 1));
        }
    }
}
