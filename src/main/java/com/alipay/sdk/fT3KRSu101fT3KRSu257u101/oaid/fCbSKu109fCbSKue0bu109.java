/*
 * Returns the OAID for a non-null Context by asking a static helper on every call whether it is
 * supported. The answer is reported under the getOAID and isSupported labels, and the value is
 * fetched from that same helper only when the answer is true. Nothing is kept between calls.
 */
package com.alipay.sdk.fT3KRSu101fT3KRSu257u101.oaid;

import android.content.Context;

/**
 * 检测是否支持，支持时返回 OAID，否则返回 null。
 */
public class fCbSKu109fCbSKue0bu109
        implements com.alipay.sdk.fT3KRSu101fT3KRSu257u101.GBDO2Ru102GBDO2Ru29cu102.fT3KRSu101fT3KRSu257u101 {

    @Override
    public String a(Context context) {
        if (context == null) {
            return null;
        }
        // The check takes no Context, so its answer cannot vary with the caller's Context.
        boolean supported = com.alipay.sdk.fT3KRSu101fT3KRSu257u101.pJ5ASu116pJ5ASu1040u116.fT3KRSu101fT3KRSu257u101.GBDO2RĂGBDO2RʜĂ();
        com.alipay.sdk.fT3KRSu101fT3KRSu257u101.xdPXiXu107xdPXiXua33u107.QkW1eKu100QkW1eKu54du100.gVZhzăgVZhzໍă("getOAID",
                "isSupported", supported);
        if (!supported) {
            return null;
        }
        return com.alipay.sdk.fT3KRSu101fT3KRSu257u101.pJ5ASu116pJ5ASu1040u116.fT3KRSu101fT3KRSu257u101.gVZhzăgVZhzໍă(context);
    }
}
