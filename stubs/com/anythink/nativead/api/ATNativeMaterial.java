/*
 * Stand-in for the TopOn ad SDK (ATNativeMaterial): no ad network. It loads at once, shows a plain
 * placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ATNativeMaterial {
    public String getTitle() { return "Native ad"; }
    public String getDescriptionText() { return ""; }
    public String getMainImageUrl() { return ""; }
    public String getIconImageUrl() { return ""; }
    public String getCallToActionText() { return "Open"; }
    public List<String> getImageUrlList() { return new ArrayList<>(); }
    public View getAdMediaView(Object... args) { return null; }
}
