/*
 * Passes callbacks to AdTargetImpl.bootstrap and throttles refreshes with a static timestamp in
 * seconds since boot. A refresh runs at most once per 600 seconds.
 */
package com.alipay.sdk.throttle;

import android.content.Context;
import android.os.SystemClock;

import com.alipay.sdk.m.device.AdTargetImpl;
import com.alipay.sdk.openid.core.AdUrlClickListener;
import com.alipay.sdk.openid.refresh.AdTarget;

/**
 * 刷新节流器
 * 两次刷新之间至少间隔 MIN_REFRESH_INTERVAL 秒
 */
public class OpenIdRefresher {

    public static long lastRefreshTime = 0;
    private static final long MIN_REFRESH_INTERVAL = 60 * 10; // 最小刷新间隔（秒）

    /**
     * 结果回调接口
     */
    public interface Callback {
        void onResult(String openId);
    }

    /**
     * 注册回调
     * @param callback 回调
     */
    public static void request(Callback callback) {
        AdTargetImpl.bootstrap(callback);
    }

    /**
     * 执行刷新（带节流控制）
     * @param context 上下文
     * @return 是否执行了刷新
     */
    public static boolean refresh(Context context) {
        try {
            // This runs on every call, including throttled ones.
            AdUrlClickListener.getInstance().bootstrap(context);
            // elapsedRealtime counts from boot, so wall-clock changes do not affect the interval.
            long now = SystemClock.elapsedRealtime() / 1000;
            // A value of 0 means no refresh has happened yet. After a refresh at second 1000, a
            // call at 1500 is rejected (500 < 600) and one at 1600 proceeds.
            if (lastRefreshTime != 0 && now - lastRefreshTime < MIN_REFRESH_INTERVAL) {
                return false;
            }
            // The time is recorded before refreshing, so a refresh that throws still blocks
            // retries for 600 seconds.
            lastRefreshTime = now;
            AdTarget.refresh(context);
            return true;
        } catch (Exception e) {
            AdTargetImpl.logError(e);
            return false;
        }
    }
}
