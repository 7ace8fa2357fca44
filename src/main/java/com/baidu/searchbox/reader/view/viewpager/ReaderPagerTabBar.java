package com.baidu.searchbox.reader.view.viewpager;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab strip of the catalog menu's pager: one title per page, side by side.
 */
public class ReaderPagerTabBar extends LinearLayout {
    private final List<TextView> textViews = new ArrayList<>();

    /** Told when the catalog menu's header asks to close it (its close button). */
    public interface AdTarget {
        void onHeaderClick();
    }

    public ReaderPagerTabBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TextView addTab(CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setTextSize(15);
        tab.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(pad, pad, pad, pad);
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        textViews.add(tab);
        return tab;
    }

    public List<TextView> getTextViews() {
        return textViews;
    }
}
