/*
 * Returns the OAID for a non-null Context, running a one-time initialization with that Context on
 * the first such call. The support check is not cached: it runs on every call and is reported
 * under the getOAID and isSupported labels. A false result yields null; otherwise the value comes
 * from the same helper class that did the initialization.
 */
package com.alipay.sdk.fT3KRSu101fT3KRSu257u101.oaid;

import android.content.Context;

/**
 * 首次调用时执行一次初始化；每次调用都重新检测是否支持，支持时返回 OAID。
 */
public class InitOnceOaidReader
        implements com.alipay.sdk.fT3KRSu101fT3KRSu257u101.GBDO2Ru102GBDO2Ru29cu102.fT3KRSu101fT3KRSu257u101 {

    /** 是否已完成初始化。 */
    public boolean initialized = false;

    @Override
    public String a(Context context) {
        if (context == null) {
            return null;
        }
        // The flag is set only after the init call returns, so a failing init is attempted again
        // next call.
        if (!initialized) {
            com.alipay.sdk.fT3KRSu101fT3KRSu257u101.mPVlLu112mPVlLuc1bu112.QkW1eKu100QkW1eKu54du100.V6BllXĆV6BllXఃĆ(context);
            initialized = true;
        }
        boolean supported = com.alipay.sdk.fT3KRSu101fT3KRSu257u101.mPVlLu112mPVlLuc1bu112.QkW1eKu100QkW1eKu54du100.fT3KRSāfT3KRSɗā();
        com.alipay.sdk.fT3KRSu101fT3KRSu257u101.xdPXiXu107xdPXiXua33u107.QkW1eKu100QkW1eKu54du100.gVZhzăgVZhzໍă("getOAID",
                "isSupported", supported);
        if (!supported) {
            return null;
        }
        return com.alipay.sdk.fT3KRSu101fT3KRSu257u101.mPVlLu112mPVlLuc1bu112.QkW1eKu100QkW1eKu54du100.GBDO2RĂGBDO2RʜĂ(context);
    }
}
