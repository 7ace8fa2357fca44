/*
 * Stand-in for the TopOn ad SDK (TTATInitManager): no ad network. It loads at once, shows a plain
 * placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.anythink.network.toutiao;


public class TTATInitManager {
    private static final TTATInitManager INSTANCE = new TTATInitManager();

    public static TTATInitManager getInstance() { return INSTANCE; }

    public void setIsOpenDirectDownload(boolean open) { }
}
