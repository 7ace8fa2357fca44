/*
 * Stand-in for the TopOn ad SDK (ATAdStatusInfo): no ad network. It loads at once, shows a plain
 * placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.anythink.core.api;


public class ATAdStatusInfo {
    private final boolean ready;
    private final boolean loading;
    private final ATAdInfo top;

    public ATAdStatusInfo(boolean loading, boolean ready, ATAdInfo top) {
        this.loading = loading;
        this.ready = ready;
        this.top = top;
    }

    public boolean isReady() { return ready; }
    public boolean isLoading() { return loading; }
    public ATAdInfo getATTopAdInfo() { return top; }
}
