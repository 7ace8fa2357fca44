package com.alipay.sdk.m.u;

import android.os.SystemClock;

/**
 * <p>
 * 节流器
 */
public class fT3KRSu101fT3KRSu257u101 {
    /**
     * 上次放行的时间
     */
    public static long fT3KRSāfT3KRSɗā = -1;

    /**
     * The throttle window is in milliseconds (3 seconds).
     */
    public static final long QkW1eKĀQkW1eKՍĀ = 3000;

    /**
     * 距上次放行不足 3s 时返回 true（被节流）；否则记录本次时间并返回 false
     */
    public static synchronized boolean QkW1eKĀQkW1eKՍĀ() {
        // elapsedRealtime counts since boot, so wall-clock changes cannot reset the window.
        long now = SystemClock.elapsedRealtime();
        if (now - fT3KRSāfT3KRSɗā >= QkW1eKĀQkW1eKՍĀ) {
            fT3KRSāfT3KRSɗā = now;
            return false;
        } else {
            return true;
        }
    }
}
