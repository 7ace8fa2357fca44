/*
 * Lazily creates a single OpenIdReader through AdTarget.create and keeps it in shared static
 * fields. getOpenId checks its input, refuses to run on the main thread, ensures that
 * initialization has happened and then delegates to the reader. The initialized flag limits
 * creation to one attempt, even when that attempt yields no reader.
 */
package com.alipay.sdk.openid.lookup;

import android.content.Context;
import android.os.Looper;

import com.alipay.sdk.openid.provider.AdTarget;

/**
 * Provider 持有者
 */
public class ProviderHolder {

    public static OpenIdReader provider;
    public static boolean initialized;

    /**
     * 获取 OpenId（同步，不能在主线程调用）
     * @param context Context
     * @return OpenId
     */
    public static synchronized String getOpenId(Context context) {
        if (context == null) {
            throw new RuntimeException("Context is null");
        }

        // The calling thread's Looper matches the main Looper only on the main thread, which is
        // rejected here.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }

        ensureInitialized(context);
        if (provider != null) {
            try {
                return provider.readOpenId(context);
            } catch (Exception e) {
                // An exception from the reader, like a missing reader, yields null.
                return null;
            }
        }
        return null;
    }

    /**
     * 确保 Provider 已初始化
     * @param context Context
     */
    public static void ensureInitialized(Context context) {
        if (provider == null && !initialized) {
            synchronized (ProviderHolder.class) {
                // The second check inside the lock stops two threads that both passed the outer
                // check from creating the provider twice.
                if (provider == null && !initialized) {
                    provider = AdTarget.create(context);
                    // This is set even when create returned null, so later calls never retry and
                    // keep returning null.
                    initialized = true;
                }
            }
        }
    }
}
