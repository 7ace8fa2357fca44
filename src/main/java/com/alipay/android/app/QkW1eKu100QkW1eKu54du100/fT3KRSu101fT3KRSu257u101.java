/*
 * Exposes the SDK helper's Context-based lookups as this package's statics, each forwarding its
 * Context to a static method on the SDK class. Three of them turn the SDK's info result into this
 * package's info type through fromSdkInfo, so null from the SDK stays null. State lives in the SDK
 * class, not here.
 */
package com.alipay.android.app.QkW1eKu100QkW1eKu54du100;

import android.content.Context;

public class fT3KRSu101fT3KRSu257u101 extends com.alipay.sdk.GBDO2Ru102GBDO2Ru29cu102.fT3KRSu101fT3KRSu257u101 {

    /**
     * Synchronized on this class's own lock, so it serializes only with the other synchronized
     * method here, not with direct calls into the SDK class.
     */
    public static synchronized QkW1eKu100QkW1eKu54du100 J7hqKđJ7hqKؒđ(Context context) {
        return QkW1eKu100QkW1eKu54du100.fromSdkInfo(com.alipay.sdk.GBDO2Ru102GBDO2Ru29cu102.fT3KRSu101fT3KRSu257u101.yBVpBČyBVpBזČ(context));
    }

    public static String V6BllXĆV6BllXఃĆ(Context context) {
        return com.alipay.sdk.GBDO2Ru102GBDO2Ru29cu102.fT3KRSu101fT3KRSu257u101.V6BllXĆV6BllXఃĆ(context);
    }

    public static String VFDR9iĈVFDR9iିĈ(Context context) {
        return com.alipay.sdk.GBDO2Ru102GBDO2Ru29cu102.fT3KRSu101fT3KRSu257u101.VFDR9iĈVFDR9iିĈ(context);
    }

    public static String WLftJXąWLftJXਘą(Context context) {
        return com.alipay.sdk.GBDO2Ru102GBDO2Ru29cu102.fT3KRSu101fT3KRSu257u101.WLftJXąWLftJXਘą(context);
    }

    /**
     * Any exception from the SDK call reaches the caller unchanged.
     */
    public static boolean ZonEGĎZonEGરĎ(Context context) throws Exception {
        return com.alipay.sdk.GBDO2Ru102GBDO2Ru29cu102.fT3KRSu101fT3KRSu257u101.ZonEGĎZonEGરĎ(context);
    }

    public static String fCbSKĉfCbSKซĉ(Context context) {
        return com.alipay.sdk.GBDO2Ru102GBDO2Ru29cu102.fT3KRSu101fT3KRSu257u101.fCbSKĉfCbSKซĉ(context);
    }

    public static void gVZhzăgVZhzໍă(Context context) {
        com.alipay.sdk.GBDO2Ru102GBDO2Ru29cu102.fT3KRSu101fT3KRSu257u101.gVZhzăgVZhzໍă(context);
    }

    /**
     * Calls a differently named SDK method from the one it is named after, then converts the
     * result the same way as the other info lookups.
     */
    public static QkW1eKu100QkW1eKu54du100 mPVlLĒmPVlLఛĒ(Context context) {
        return QkW1eKu100QkW1eKu54du100.fromSdkInfo(com.alipay.sdk.GBDO2Ru102GBDO2Ru29cu102.fT3KRSu101fT3KRSu257u101.GZQlbčGZQlbگč(context));
    }

    /**
     * Uses the same class lock as the info lookup above, so the two never run at the same time
     * through this wrapper.
     */
    public static synchronized String xdPXiXćxdPXiXਲ਼ć(Context context) {
        return com.alipay.sdk.GBDO2Ru102GBDO2Ru29cu102.fT3KRSu101fT3KRSu257u101.xdPXiXćxdPXiXਲ਼ć(context);
    }

    public static QkW1eKu100QkW1eKu54du100 xkDNĐxkDNୖĐ(Context context) {
        return QkW1eKu100QkW1eKu54du100.fromSdkInfo(com.alipay.sdk.GBDO2Ru102GBDO2Ru29cu102.fT3KRSu101fT3KRSu257u101.rK9sRċrK9sRೲċ(context));
    }
}
