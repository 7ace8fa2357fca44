package com.telsaria.jtrw.mzqjtrw.image;

import com.alnenix.support.Marker;

/**
 * Hands an Alipay sign-in result to the page's JS function named novelStore.
 */
public class AuthResultNotifier implements Marker {

    public final ImageSaveController outer;
    public final String novelStore;

    public AuthResultNotifier(ImageSaveController outer, String callbackName) {
        this.outer = outer;
        this.novelStore = callbackName;
    }
}
