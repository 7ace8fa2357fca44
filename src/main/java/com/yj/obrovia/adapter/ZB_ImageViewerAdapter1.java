package com.yj.obrovia.adapter;

import android.content.Context;

import java.util.List;

/** The second picture viewer's pages: the same as ZB_ImageViewerAdapter. */
public class ZB_ImageViewerAdapter1 extends ZB_ImageViewerAdapter {

    public ZB_ImageViewerAdapter1(Context context, List<String> list) {
        super(context, list);
    }
}
