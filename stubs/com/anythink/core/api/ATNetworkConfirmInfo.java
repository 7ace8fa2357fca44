/*
 * Stand-in for the TopOn ad SDK (ATNetworkConfirmInfo): no ad network. It loads at once, shows a plain
 * placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.anythink.core.api;


public class ATNetworkConfirmInfo {
}
