/*
 * Shows a pull-to-refresh result tip as a text view with a background and a leading icon, styled
 * from fixed drawable and color resources. init() applies the style, text size, icon padding and
 * corner radius once, and ignores later calls. On attach, checkNightMode() compares SdkProvider's
 * night-mode flag with the value stored in nightMode and reapplies the style when they differ, so
 * the tip is restyled after a theme switch. getRefreshHeight() gives the width the tip needs along
 * its text.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.example.novelaarmerge.R;

import app.novel.config.SdkProvider;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.ui.widget.setting.preference.display.ScreenUtils2;
import app.ui.widget.setting.preference.display.ViewMeasureUtils;

public class HeaderRefreshIndicator extends DrawableCenterTextView {
    /**
     * Set by the first init() call so that size, padding and style are not applied again.
     */
    public boolean initialized = false;
    public boolean nightMode = false;
    public int successBackground = R.drawable.novel_pullrefresh_pull_refresh_success_tip_bg;
    public int textColor = R.color.pull_refresh_result_text_color;
    public int successIcon = R.drawable.novel_pullrefresh_pull_refresh_success_tip_icon;

    public int iconSpacing;

    public HeaderRefreshIndicator(Context context){
        this(context, null);
    }

    public HeaderRefreshIndicator(Context context, boolean isNightMode){
        this(context, null, isNightMode);
    }

    public HeaderRefreshIndicator(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public HeaderRefreshIndicator(Context context, AttributeSet attrs, boolean isNightMode){
        super(context, attrs);
        getContext();
        // Only this constructor sets the 11dp icon spacing; the Context-only and (Context,
        // AttributeSet) constructors leave it at 0.
        iconSpacing = ScreenUtils2.dipToPx(11.0F);
    }

    public int getRefreshHeight() {
        // Adds the measured text width, iconSpacing and the compound drawable padding: text 100px
        // wide at density 1, with 11dp spacing and the 5dp padding from init(), gives 116px.
        return ViewMeasureUtils.measureTextWidth(this) + iconSpacing +
                getCompoundDrawablePadding();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        checkNightMode();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        // Stores the mode at init time, so checkNightMode() restyles only on a later change.
        nightMode = SdkProvider.isNightMode();
        applyStyle();
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        getContext();
        setCompoundDrawablePadding(ScreenUtils2.dipToPx(5.0F));
        setCornerRadius(0);
    }

    public void checkNightMode() {
        boolean isNightMode = SdkProvider.isNightMode();
        // Restyles only when SdkProvider.isNightMode() differs from the value last recorded in
        // nightMode.
        if (nightMode != isNightMode) {
            applyStyle();
            nightMode = isNightMode;
        }
    }

    public void applyStyle() {
        setBackground(getResources().getDrawable(successBackground));
        setTextColor(NovelUtils.getColor(textColor));
        final Drawable iconDrawable = getResources().getDrawable(successIcon);
        int spacing = iconSpacing;
        getContext();
        setCompoundDrawable(iconDrawable, 0, spacing, ScreenUtils2.dipToPx(11.0F));
    }
}
