/*
 * Stand-in for the TopOn ad SDK (ATNativePrepareExInfo): no ad network. It loads at once, shows a plain
 * placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareExInfo {
    private final List<View> clickViews = new ArrayList<>();
    private View closeView;

    public void setClickViewList(List<View> views) { clickViews.clear(); clickViews.addAll(views); }
    public List<View> getClickViewList() { return clickViews; }
    public void setCloseView(View view) { closeView = view; }
    public View getCloseView() { return closeView; }
}
