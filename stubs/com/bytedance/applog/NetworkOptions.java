/*
 * Stand-in for the AppLog analytics SDK (NetworkOptions): no analytics service; network settings, kept as given.
 */
package com.bytedance.applog;

public class NetworkOptions {
}
