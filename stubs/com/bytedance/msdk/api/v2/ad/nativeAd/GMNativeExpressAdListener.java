/*
 * Stand-in for the GroMore mediation SDK (GMNativeExpressAdListener): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdListener {
    default void onAdClick() {
    }
    default void onAdShow() {
    }
    default void onRenderFail(View view, String msg, int code) {
    }
    default void onRenderSuccess(float width, float height) {
    }
}
