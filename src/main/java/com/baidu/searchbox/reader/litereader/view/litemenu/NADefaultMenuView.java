package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * The lite reader's menu: a bar at the bottom with the reading progress over the book's chapters.
 * Dragging the bar shows the bubble with the chapter the thumb points at; letting go tells the
 * progress listener the chosen chapter.
 */
public class NADefaultMenuView extends NABaseMenuView {

    /** Told of the menu's actions. */
    public interface MenuActionListener {
    }

    /** Told of the menu's events. */
    public interface MenuListener {
    }

    /** Told the progress (the chapter's index) chosen on the bar. */
    public interface OnProgressChangeListener {
        void onProgressChanged(int progress);
    }

    private SeekBar seekBar;
    private SeekbarBubbleView bubbleView;
    private OnProgressChangeListener progressListener;
    private MenuActionListener actionListener;
    private MenuListener menuListener;

    public NADefaultMenuView(Context context) {
        super(context);
    }

    @Override
    protected View createMenuView() {
        Context context = getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        bar.setPadding(padding, padding / 2, padding, padding);
        bubbleView = new SeekbarBubbleView(context);
        bar.addView(bubbleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    bubbleView.show(bar, (progress + 1) + "/" + (bar.getMax() + 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                bubbleView.show(bar, (bar.getProgress() + 1) + "/" + (bar.getMax() + 1));
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                bubbleView.dismiss();
                if (progressListener != null) {
                    progressListener.onProgressChanged(bar.getProgress());
                }
            }
        });
        bar.addView(seekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    /** Puts the bar at the given chapter of the book's chapter count. */
    public void setProgress(int chapterIndex, int chapterCount) {
        seekBar.setMax(Math.max(0, chapterCount - 1));
        seekBar.setProgress(Math.max(0, chapterIndex));
    }

    @Override
    public void resetMenuState() {
        bubbleView.dismiss();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.progressListener = listener;
    }

    public void setMenuActionListener(MenuActionListener listener) {
        this.actionListener = listener;
    }

    public void setMenuListener(MenuListener listener) {
        this.menuListener = listener;
    }

    public SeekbarBubbleView getBubbleView() {
        return bubbleView;
    }

    public static SeekBar getSeekBar(NADefaultMenuView menuView) {
        return menuView.seekBar;
    }

    public static SeekBar getProgressBar(NADefaultMenuView menuView) {
        return menuView.seekBar;
    }
}
