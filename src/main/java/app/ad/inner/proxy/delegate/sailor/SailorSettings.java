/*
 * Static helpers that start the blink kernel and report whether it has started, both through the
 * BlinkInitHelper instance got for a context.
 */
package app.ad.inner.proxy.delegate.sailor;

import android.content.Context;

import app.ad.inner.BusMarker;
import app.blink.init.BlinkInitHelper;

public abstract class SailorSettings implements BusMarker {
    /**
     * 启动blink 内核
     */
    public static void enableSailor(Context context) {
        BlinkInitHelper.getInstance(context).initBWebkit();
    }

    /**
     * 检查bwebkit 是否已经启动
     */
    public static boolean isSailorEnabled(Context context) {
        BlinkInitHelper helper = BlinkInitHelper.getInstance(context);
        // Only reads the initialized flag and never starts the kernel itself.
        return helper.initialized;
    }
}
