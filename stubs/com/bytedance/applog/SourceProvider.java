/*
 * Stand-in for the AppLog analytics SDK (SourceProvider): no analytics service; the source of the app's traffic.
 */
package com.bytedance.applog;

public interface SourceProvider {
    String getSource();
}
