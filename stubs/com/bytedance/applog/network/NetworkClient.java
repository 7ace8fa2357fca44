/*
 * Stand-in for the AppLog analytics SDK (NetworkClient): no analytics service; the SDK's HTTP client; the stand-in sends nothing.
 */
package com.bytedance.applog.network;

public interface NetworkClient {
}
