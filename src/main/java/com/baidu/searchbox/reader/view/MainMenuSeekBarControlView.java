/*
 * Wraps a reader menu SeekBar in a LinearLayout and swaps its progress drawable between day and
 * night versions. init inflates the bar, adds it at full width, and loads both drawables once,
 * applying the day look right away unless the default dark theme is on. applyTheme later re-adds
 * the bar and picks the drawable for the given mode. createSeekBarListener supplies a
 * MenuSeekBarListener bound to this view.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.example.novelaarmerge.R;

import app.reader.menu.MenuItemMarker;
import app.reader.menu.MenuSeekBarListener;
import app.reader.ReaderManager;
import app.reader.menu.ReaderHelper;

public class MainMenuSeekBarControlView extends LinearLayout {
    public Drawable dayProgressDrawable;
    public LinearLayout.LayoutParams layoutParams;
    public Drawable nightProgressDrawable;
    public SeekBar seekBar;

    /**
     * Does nothing with the given view.
     */
    public static void reset(MainMenuSeekBarControlView sbs) {
    }

    public MainMenuSeekBarControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MainMenuSeekBarControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainMenuSeekBarControlView(Context context) {
        super(context);
        init();
    }

    public final void init() {
        // Inflated with no parent, so its layout comes from the layout params set next rather than
        // from a container.
        this.seekBar = (SeekBar) LayoutInflater.from(getContext()).inflate(R.layout.bdreader_seekbar_in_control, null, false);
        // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height constants.
        this.layoutParams = new LinearLayout.LayoutParams(-1, -2);
        addView(this.seekBar, this.layoutParams);
        // Must run after the bar is added, because loadDrawables may set the bar's progress and
        // thumb.
        loadDrawables();
    }

    public SeekBar.OnSeekBarChangeListener createSeekBarListener() {
        return new MenuSeekBarListener(this);
    }

    /**
     * Ignores the marker, and getItemMarker always returns null.
     */
    public void setItemMarker(MenuItemMarker marker) {
    }

    public MenuItemMarker getItemMarker() {
        return null;
    }

    public void setProgressDrawableRes(int resId) {
        this.seekBar.setProgressDrawable(getResources().getDrawable(resId));
    }

    public void applyTheme(BMenuView.ThemeMode mode) {
        // The bar is removed and added again with the same params before its drawables are
        // replaced.
        removeView(this.seekBar);
        addView(this.seekBar, this.layoutParams);
        this.seekBar.setProgressDrawable(mode == BMenuView.ThemeMode.Day ? this.dayProgressDrawable : this.nightProgressDrawable);
        this.seekBar.setThumb(ReaderHelper.getNovelDrawable("bdreader_seekbar_thumb"));
    }

    public final void loadDrawables() {
        this.dayProgressDrawable = getResources().getDrawable(R.drawable.bdreader_seekbar_progress_selector);
        this.nightProgressDrawable = getResources().getDrawable(R.drawable.bdreader_seekbar_progress_selector_night);
        // With the default dark theme on, the bar keeps the drawables from its layout until
        // applyTheme sets them.
        if (!ReaderHelper.isDefaultDarkTheme()) {
            this.seekBar.setProgressDrawable(this.dayProgressDrawable);
            this.seekBar.setThumb(ReaderHelper.getNovelDrawable("bdreader_seekbar_thumb"));
        }
    }

    public SeekBar getSeekBar() {
        return this.seekBar;
    }
}
