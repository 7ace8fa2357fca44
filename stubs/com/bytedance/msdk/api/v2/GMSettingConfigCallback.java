/*
 * Stand-in for the GroMore mediation SDK (GMSettingConfigCallback): no ad network. It loads at
 * once, shows a plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
