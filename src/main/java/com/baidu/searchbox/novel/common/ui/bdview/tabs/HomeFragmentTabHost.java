package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentTabHost;

/** The home's tab host: each tab shows its fragment in the tab content and its item view in the tab row. */
public class HomeFragmentTabHost extends FragmentTabHost {
    public HomeFragmentTabHost(Context context) {
        super(context);
    }

    public HomeFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A tab with no fragment class (its item's click listener does its step) gets an empty content
     * and no fragment; the fragment host keeps no entry for it.
     */
    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        if (clss == null) {
            tabSpec.setContent(tag -> new View(getContext()));
            addTab(tabSpec);
            return;
        }
        super.addTab(tabSpec, clss, args);
    }
}
