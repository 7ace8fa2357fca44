package com.baidu.searchbox.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The novel screens' action bar: a back zone (back arrow and an icon) on the left, the title
 * with a subtitle in the middle, a menu icon on the right, and a thin page-load progress line at
 * the bottom.
 */
public class BdActionBar extends RelativeLayout {
    /** Bar modes: the plain bar, or one that shows a custom view in place of the title. */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_CUSTOM = 1;

    public final LinearLayout leftZone;
    public final ImageView backView;
    public final ImageView iconView;
    public final LinearLayout titleZone;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView rightMenuView;
    public final ProgressBar progressBar;
    public View customView;
    public int barMode = MODE_NORMAL;
    public ActionItemClickListener actionItemClickListener;
    public int toolbarFlags;

    /** The title's look: white text (over a dark or picture bar) or black text. */
    public enum TitleTemplate {
        WHITE_TITLE_TEMPLATE,
        BALCK_TITLE_TEMPLATE
    }

    public BdActionBar(Context context) {
        this(context, null);
    }

    public BdActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BdActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);

        leftZone = new LinearLayout(context);
        leftZone.setId(View.generateViewId());
        leftZone.setGravity(Gravity.CENTER_VERTICAL);
        backView = new ImageView(context);
        backView.setImageResource(android.R.drawable.ic_media_previous);
        leftZone.addView(backView, new LinearLayout.LayoutParams(size, size));
        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        leftZone.addView(iconView, new LinearLayout.LayoutParams(size, size));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftZone, leftParams);

        rightMenuView = new ImageView(context);
        rightMenuView.setId(View.generateViewId());
        rightMenuView.setVisibility(View.GONE);
        LayoutParams rightParams = new LayoutParams(size, size);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightMenuView, rightParams);

        titleZone = new LinearLayout(context);
        titleZone.setOrientation(LinearLayout.VERTICAL);
        titleZone.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextColor(Color.rgb(0x22, 0x22, 0x22));
        titleView.setTextSize(17);
        titleView.setSingleLine(true);
        subtitleView = new TextView(context);
        subtitleView.setTextColor(Color.rgb(0x88, 0x88, 0x88));
        subtitleView.setTextSize(12);
        subtitleView.setVisibility(View.GONE);
        titleZone.addView(titleView);
        titleZone.addView(subtitleView);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(RIGHT_OF, leftZone.getId());
        titleParams.addRule(LEFT_OF, rightMenuView.getId());
        addView(titleZone, titleParams);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        LayoutParams progressParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * density));
        progressParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(progressBar, progressParams);
    }

    public void setBarMode(int mode) {
        barMode = mode;
        titleZone.setVisibility(mode == MODE_CUSTOM && customView != null ? View.GONE : View.VISIBLE);
        if (customView != null) {
            customView.setVisibility(mode == MODE_CUSTOM ? View.VISIBLE : View.GONE);
        }
    }

    /** The view shown in place of the title in the custom mode, or null. */
    public View getCustomView() {
        return customView;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleRes(int resId) {
        if (resId == 0) {
            titleView.setText("");
        } else {
            titleView.setText(resId);
        }
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null || subtitle.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setTitleBarVisibility(int visibility) {
        titleZone.setVisibility(visibility);
    }

    public void setBackVisible(boolean visible) {
        backView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The icon beside the back arrow; 0 hides it. */
    public void setIconRes(int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
    }

    /** The logo stands in the icon's place. */
    public void setLogo(int resId) {
        setIconRes(resId);
    }

    /** The menu icon on the right; 0 hides it. */
    public void setRightIconRes(int resId) {
        rightMenuView.setImageResource(resId);
        rightMenuView.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
    }

    /** Page-load progress, 0 to 100; the line shows only while loading. */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        progressBar.setVisibility(progress > 0 && progress < 100 ? View.VISIBLE : View.GONE);
    }

    public void setOnBackViewClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    /** A click anywhere in the left zone (back arrow or icon). */
    public void setLeftZoneOnClickListener(OnClickListener listener) {
        leftZone.setOnClickListener(listener);
    }

    /** A click on the icon beside the back arrow (the navigation to the novel home). */
    public void setOnNavViewClickListener(OnClickListener listener) {
        iconView.setOnClickListener(listener);
    }

    public void setRightMenuOnClickListener(OnClickListener listener) {
        rightMenuView.setOnClickListener(listener);
    }

    public void setTitleTemplate(TitleTemplate template) {
        boolean white = template == TitleTemplate.WHITE_TITLE_TEMPLATE;
        titleView.setTextColor(white ? 0xFFFFFFFF : 0xFF000000);
        subtitleView.setTextColor(white ? 0xCCFFFFFF : 0xFF666666);
    }

    /** Who hears a click on one of the bar's action items (null for none). */
    public void setActionItemClickListener(ActionItemClickListener listener) {
        actionItemClickListener = listener;
    }

    public void setActionBarMode(int mode) {
        setBarMode(mode);
    }

    public void setBackClickListener(OnClickListener listener) {
        setOnBackViewClickListener(listener);
    }

    /** The page's toolbar flags, as one number. */
    public void setToolbarFlags(int flags) {
        toolbarFlags = flags;
    }

    /** The menu key: opens the bar's menu when its menu button shows. */
    public boolean handleMenuKey() {
        return rightMenuView.getVisibility() == VISIBLE && rightMenuView.performClick();
    }

    /** Receives a click on one of the bar's action items. */
    public interface ActionItemClickListener {
        void onActionItemClick(View view);
    }

    /** The bar's menu callbacks. */
    public interface MenuListener {
    }
}
