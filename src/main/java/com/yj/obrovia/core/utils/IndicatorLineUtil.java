package com.yj.obrovia.core.utils;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

/** Narrows a TabLayout's indicator by giving each tab left and right margins (in dp). */
public class IndicatorLineUtil {
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        if (tabs.getChildCount() == 0) return;
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        float d = Resources.getSystem().getDisplayMetrics().density;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            p.leftMargin = (int) (leftDip * d);
            p.rightMargin = (int) (rightDip * d);
            child.setLayoutParams(p);
            child.invalidate();
        }
    }
}
