package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.browser.kernel.ReaderUtils;
import app.reader.menu.BrightFollowSystemListener;
import app.reader.menu.BrightSeekBarListener;
import app.reader.menu.ReadSettingsMenuView;
import app.reader.view.library.ReaderApp;

/**
 * The brightness row of the reading settings: a bar from 0 to 100 that sets the reader window's
 * brightness, and a button that gives the brightness back to the system. Its level is read from
 * the reader (ReaderApp.getBrightnessLevel) each time the menu shows.
 */
public class BrightMenuView extends LinearLayout {
    /** The category the brightness statistics are sent under. */
    public static String statCategory = "novel";

    private SeekBar seekBar;
    private TextView followSystemButton;
    private FBReader reader;
    private boolean followSystem;
    private BMenuView.SeekListener modeListener;

    public BrightMenuView(Context context) {
        this(context, null);
    }

    public BrightMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        followSystemButton = new TextView(context);
        followSystemButton.setText("\u8ddf\u968f\u7cfb\u7edf");
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        followSystemButton.setPadding(pad, pad, pad, pad);
        addView(followSystemButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setReader(FBReader reader) {
        this.reader = reader;
    }

    /** Binds the bar and the button and shows the current level. */
    public void init() {
        seekBar.setOnSeekBarChangeListener(new BrightSeekBarListener(this));
        followSystemButton.setOnClickListener(new BrightFollowSystemListener(this));
        refreshBrightness();
    }

    /** The settings menu hands on its theme: dark text in both, as the panel stays light by night. */
    public void setListener(ReadSettingsMenuView menu, boolean initializing) {
        followSystemButton.setTextColor(Color.DKGRAY);
    }

    /** The bar's changes also go to the given listener (the menu controller's brightness action). */
    public void setModeListener(BMenuView.SeekListener listener) {
        modeListener = listener;
    }

    public void refreshBrightness() {
        ReaderApp app = (ReaderApp) ZLibrary.Instance();
        if (app != null) {
            seekBar.setProgress(app.getBrightnessLevel());
        }
    }

    public void refresh() {
        refreshBrightness();
    }

    public void onDetach() {
        seekBar.setOnSeekBarChangeListener(null);
    }

    public void handleProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser) {
            followSystem = false;
            applyWindowBrightness(Math.max(1, progress) / 100f);
        }
        if (modeListener != null) {
            modeListener.onProgressChanged(bar, progress, fromUser);
        }
    }

    public void handleStartTracking(SeekBar bar) {
        if (modeListener != null) {
            modeListener.onStartTrackingTouch(bar);
        }
    }

    public void handleStopTracking(SeekBar bar) {
        if (modeListener != null) {
            modeListener.onStopTrackingTouch(bar);
        } else {
            ReaderUtils.sendNovelStat(statCategory, "click", "reader_setting", "brightness", "");
        }
    }

    /** Gives the brightness back to the system (or takes it over again at the bar's level). */
    public static void setFollowSystem(BrightMenuView view, boolean follow) {
        view.followSystem = follow;
        if (follow) {
            view.applyWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
            view.refreshBrightness();
        } else {
            view.applyWindowBrightness(Math.max(1, view.seekBar.getProgress()) / 100f);
        }
    }

    private void applyWindowBrightness(float value) {
        Window window = reader != null ? reader.getWindow() : null;
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = value;
        window.setAttributes(params);
    }
}
