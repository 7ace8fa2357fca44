/*
 * Lets a caller pass at most once per 3000 ms of elapsed realtime, using one timestamp shared
 * across the process.
 */
package com.alipay.sdk.m.u;

import android.os.SystemClock;

/**
 * <p>
 * 节流器
 */
public class Throttle {
    /**
     * 上次放行的时间
     */
    public static long lastPassTime = -1;

    public static final long WINDOW_MS = 3000;

    /**
     * 距上次放行不足 3s 时返回 true（被节流）；否则记录本次时间并返回 false
     */
    public static synchronized boolean isThrottled() {
        long now = SystemClock.elapsedRealtime();
        // A pass at 10000 throttles the call at 12999 and lets the call at 13000 through.
        // Synchronization keeps the check and the update together.
        if (now - lastPassTime >= WINDOW_MS) {
            lastPassTime = now;
            return false;
        } else {
            return true;
        }
    }
}
