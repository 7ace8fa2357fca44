/*
 * A menu frame that inflates a layout with a content strip and a cancel text, tints both from
 * resource colours, and sends clicks on the frame itself to a MenuItemClickListener. Callers put a
 * content view at the start of the strip with setContentView. They can also add one extra view,
 * centred horizontally, with setTopView and take it away with removeTopView; both methods share
 * the topView field. setThemeMode swaps the backgrounds and cancel colours for two theme ordinals,
 * and subclasses override it and isPaged.
 */
package com.baidu.searchbox.novel.common.ui.bdview.novelmenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;

import novel.ui.menu.popup.MenuItemClickListener;
import novel.ui.menu.popup.ThemeMode;

public class BaseMenuView extends RelativeLayout {

    public LinearLayout contentLayout;
    public TextView cancelView;
    public View contentView;
    public View topView;

    public BaseMenuView(Context context) {
        this(context, null);
    }

    public BaseMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.novel_commonmenu_common_menu_base_view_layout2, this);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        cancelView = (TextView) findViewById(R.id.cancel);

        // The background is tinted with GC19 only when it is a GradientDrawable; any other
        // drawable type is used unchanged.
        Drawable bgDrawable = NovelUtils.getDrawable(R.drawable.bdreader_menu_background);
        if (bgDrawable instanceof GradientDrawable) {
            ((GradientDrawable) bgDrawable).setColor(NovelUtils.getColor(R.color.GC19));
        }
        contentLayout.setBackground(bgDrawable);

        cancelView.setBackgroundColor(NovelUtils.getColor(R.color.GC19));
        cancelView.setTextColor(NovelUtils.getColor(R.color.GC1));
        setOnClickListener(new MenuItemClickListener(this));
    }

    /**
     * The base menu always reports itself as paged.
     */
    public boolean isPaged(){
        return true;
    }

    /**
     * A null view is ignored. Index 0 puts the view before anything the inflated layout already
     * placed in contentLayout. A second call adds another view ahead of the first, and contentView
     * then points to the newest one.
     */
    public void setContentView(View view, LinearLayout.LayoutParams params) {
        if (view == null) {
            return;
        }
        contentView = view;
        contentLayout.addView(contentView, 0, params);
    }

    public void setCancelListener(OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Passing null or the current top view does nothing. Missing params default to WRAP_CONTENT in
     * both directions. CENTER_HORIZONTAL is added to whichever params object is used, including
     * one the caller supplied.
     */
    public void setTopView(View view, LayoutParams params) {
        if (view == null || view == topView) {
            return;
        }
        if (params == null) {
            params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        removeTopView();
        // addView throws IllegalStateException for a view that already has a parent, so the view
        // is detached first.
        if(view.getParent() instanceof ViewGroup){
            ((ViewGroup)view.getParent()).removeView(view);
        }
        view.setId(R.id.menu_top_view);
        addView(view, params);
        topView = view;
    }

    public void removeTopView() {
        if (topView == null) {
            return;
        }
        // The top view is removed from whatever parent it has at that moment, which need not be
        // this menu.
        if(topView.getParent() instanceof ViewGroup){
            ((ViewGroup)topView.getParent()).removeView(topView);
        }
        topView = null;
    }

    public void setThemeMode(ThemeMode mode) {
        Resources res = getResources();
        // ordinal 0 is the day look, 1 the photos look; other modes leave the menu untouched
        switch (mode.ordinal()) {
            case 1:
                contentLayout.setBackground(res.getDrawable(R.drawable.novel_commonmenu_common_menu_content_bg_photos));
                cancelView.setBackgroundColor(res.getColor(R.color.common_menu_text_cancel_bg_dark));
                cancelView.setTextColor(res.getColorStateList(R.color.novel_commonmenu_common_menu_cancel_text_color_night));
                break;
            case 0:
                contentLayout.setBackground(res.getDrawable(R.drawable.novel_commonmenu_common_menu_content_bg));
                cancelView.setBackgroundColor(res.getColor(R.color.common_menu_cancel_text_color_bg));
                cancelView.setTextColor(res.getColorStateList(R.color.novel_commonmenu_common_menu_cancel_text_color_day));
                break;
            default:
                return;
        }
        // This line is reached only for ordinals 0 and 1, because every other mode returns from
        // the default branch.
        cancelView.setAlpha(1);
    }
}
