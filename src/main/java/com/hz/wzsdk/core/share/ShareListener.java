/*
 * Callback for a multi-target share, reported per item with its index and the total count.
 */
package com.hz.wzsdk.core.share;

import java.util.Map;

public interface ShareListener {
    int STATE_IDLE = 0;
    int STATE_RUNNING = 1;
    int STATE_DONE = 2;

    void onStart(int which, int total);

    void onResult(int which, int total, Map<String, String> result);

    void onError(int which, int total, Throwable t);

    void onFinish(int done, int total);
}
