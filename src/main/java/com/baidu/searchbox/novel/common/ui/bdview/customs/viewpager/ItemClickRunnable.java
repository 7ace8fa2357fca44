package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.view.View;

/** A tap on an item of an AdapterLinearLayout: the item becomes the selected one and the listener hears it. */
public class ItemClickRunnable implements Runnable {
    public final AdapterLinearLayout layout;
    public final int position;
    public final View child;

    public ItemClickRunnable(AdapterLinearLayout layout, int position, View child) {
        this.layout = layout;
        this.position = position;
        this.child = child;
    }

    @Override
    public void run() {
        if (!layout.isEnabled()) {
            return;
        }
        layout.setSelectedPosition(position);
        if (layout.selectionListener != null) {
            layout.selectionListener.onItemSelected(layout, child, position);
        }
    }
}
