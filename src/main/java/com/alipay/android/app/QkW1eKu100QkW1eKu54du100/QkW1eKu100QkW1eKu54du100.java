/*
 * Adapts the SDK's info object into this package's subclass by passing its two strings and long
 * value through the superclass constructor.
 */
package com.alipay.android.app.QkW1eKu100QkW1eKu54du100;

public class QkW1eKu100QkW1eKu54du100 extends com.alipay.sdk.GBDO2Ru102GBDO2Ru29cu102.QkW1eKu100QkW1eKu54du100 {

    public QkW1eKu100QkW1eKu54du100(String first, String second, long longValue) {
        super(first, second, longValue);
    }

    public static QkW1eKu100QkW1eKu54du100 fromSdkInfo(com.alipay.sdk.GBDO2Ru102GBDO2Ru29cu102.QkW1eKu100QkW1eKu54du100 sdkInfo) {
        // A null SDK object gives null instead of an instance, so callers of the lookups in this
        // package must check for null.
        return sdkInfo == null ? null:new QkW1eKu100QkW1eKu54du100(sdkInfo.QkW1eKĀQkW1eKՍĀ(), sdkInfo.fT3KRSāfT3KRSɗā(), sdkInfo.GBDO2RĂGBDO2RʜĂ());
    }
}
