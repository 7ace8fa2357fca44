/*
 * Stand-in for the AppLog analytics SDK (ResultCallback): no analytics service; hears how an upload ended.
 */
package com.bytedance.applog.listener;

public interface ResultCallback {
    void onSuccess();

    void onFailure(int error);
}
