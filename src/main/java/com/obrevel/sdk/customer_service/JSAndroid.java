package com.obrevel.sdk.customer_service;

import android.app.Activity;

/**
 * The "Android" object that the customer service page is given.
 */
public class JSAndroid {
    public final Activity activity;

    public JSAndroid(Activity activity) {
        this.activity = activity;
    }
}
