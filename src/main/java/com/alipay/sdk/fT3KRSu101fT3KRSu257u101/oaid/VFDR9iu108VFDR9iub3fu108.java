package com.alipay.sdk.fT3KRSu101fT3KRSu257u101.oaid;

import android.content.Context;

/**
 * 检测是否支持，支持时返回 OAID，否则返回 null。
 */
public class VFDR9iu108VFDR9iub3fu108
        implements com.alipay.sdk.fT3KRSu101fT3KRSu257u101.GBDO2Ru102GBDO2Ru29cu102.fT3KRSu101fT3KRSu257u101 {

    @Override
    public String a(Context context) {
        if (context == null) {
            return null;
        }
        // Support is checked anew on every call, and this class keeps no state.
        boolean supported = com.alipay.sdk.m.p0.gVZhzu103gVZhzuecdu103.WLftJXąWLftJXਘą(context);
        // The result is passed on before branching, so unsupported calls reach this call too.
        com.alipay.sdk.fT3KRSu101fT3KRSu257u101.xdPXiXu107xdPXiXua33u107.QkW1eKu100QkW1eKu54du100.gVZhzăgVZhzໍă("getOAID",
                "isSupported", supported);
        if (!supported) {
            return null;
        }
        return com.alipay.sdk.m.p0.gVZhzu103gVZhzuecdu103.QkW1eKĀQkW1eKՍĀ(context);
    }
}
