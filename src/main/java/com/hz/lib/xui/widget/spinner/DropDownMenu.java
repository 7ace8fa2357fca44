package com.hz.lib.xui.widget.spinner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down menu over a content view: a row of tabs, and under it the content with, when a tab
 * is opened, that tab's pop-up view and a dim mask over the rest. A click on the mask, or on the
 * open tab again, closes it.
 */
public class DropDownMenu extends LinearLayout {

    public interface OnDismissListener {
        void onDismiss();
    }

    private final LinearLayout tabBar;
    private final FrameLayout container;
    private final FrameLayout popupHolder;
    private final View mask;
    private final List<View> popupViews = new ArrayList<>();
    private int openIndex = -1;
    private OnDismissListener onDismissListener;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        addView(tabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container = new FrameLayout(context);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mask = new View(context);
        mask.setBackgroundColor(0x88888888);
        mask.setVisibility(GONE);
        mask.setOnClickListener(v -> closeMenu());
        popupHolder = new FrameLayout(context);
        popupHolder.setVisibility(GONE);
    }

    /**
     * Sets the tab titles, one pop-up view per tab, and the content shown under them.
     */
    public void setDropDownMenu(String[] tabTexts, List<View> popupViews, View contentView) {
        tabBar.removeAllViews();
        container.removeAllViews();
        popupHolder.removeAllViews();
        this.popupViews.clear();
        this.popupViews.addAll(popupViews);
        for (int i = 0; i < tabTexts.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts[i]);
            tab.setTextColor(Color.parseColor("#FF333333"));
            tab.setGravity(Gravity.CENTER);
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(v -> {
                if (openIndex == index) {
                    closeMenu();
                } else {
                    open(index);
                }
            });
            tabBar.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        if (contentView != null) {
            container.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        container.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            popupHolder.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        container.addView(popupHolder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTabVisibility(int visibility) {
        tabBar.setVisibility(visibility);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public boolean isShowing() {
        return openIndex >= 0;
    }

    /** Opens the first tab's pop-up. */
    public void showMenu() {
        open(0);
    }

    private void open(int index) {
        if (index < 0 || index >= popupViews.size()) {
            return;
        }
        for (int i = 0; i < popupViews.size(); i++) {
            popupViews.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        popupHolder.setVisibility(VISIBLE);
        mask.setVisibility(VISIBLE);
        openIndex = index;
    }

    /** Closes the open pop-up, if any, and tells the dismiss listener. */
    public void closeMenu() {
        if (openIndex < 0) {
            return;
        }
        popupViews.get(openIndex).setVisibility(GONE);
        popupHolder.setVisibility(GONE);
        mask.setVisibility(GONE);
        openIndex = -1;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
