package com.hz.wzsdk.common.widget.pagergridlayout;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid laid out in pages of rows, scrolled sideways; the listener hears the page count and the
 * page selected.
 */
public class PagerGridLayoutManager extends GridLayoutManager {

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    public PagerGridLayoutManager(Context context, int rows) {
        super(context, rows, HORIZONTAL, false);
    }
}
