package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The bubble over the menu's progress bar: while the bar is dragged it shows where the thumb
 * points (the chapter's title and the progress) and follows the thumb.
 */
public class SeekbarBubbleView extends TextView {

    /** Told of the bubble's events. */
    public interface BubbleListener {
    }

    private BubbleListener listener;

    public SeekbarBubbleView(Context context) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xCC, 0x33, 0x33, 0x33));
        background.setCornerRadius(12f);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        setVisibility(View.INVISIBLE);
    }

    public void setBubbleListener(BubbleListener listener) {
        this.listener = listener;
    }

    public BubbleListener getBubbleListener() {
        return listener;
    }

    /** Shows the text over the bar's thumb. */
    public void show(SeekBar seekBar, CharSequence text) {
        setText(text);
        setVisibility(View.VISIBLE);
        int max = Math.max(1, seekBar.getMax());
        int track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        float thumbX = seekBar.getLeft() + seekBar.getPaddingLeft() + track * seekBar.getProgress() / (float) max;
        setTranslationX(Math.max(0f, thumbX - getWidth() / 2f));
    }

    public void dismiss() {
        setVisibility(View.INVISIBLE);
    }
}
