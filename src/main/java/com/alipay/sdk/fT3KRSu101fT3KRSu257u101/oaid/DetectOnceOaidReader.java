/*
 * Reads an OAID from a non-null Context, creating the reader and running its support check only on
 * the first such call. Later calls reuse the cached reader and result. Each non-null call reports
 * the flag under the getOAID and isSupported labels, and returns the reader's value only when
 * support was found and the reader's second check passes; otherwise it returns null.
 */
package com.alipay.sdk.fT3KRSu101fT3KRSu257u101.oaid;

import android.content.Context;

/**
 * 首次调用时创建读取器并检测是否支持，之后按检测结果读取 OAID。
 */
public class DetectOnceOaidReader
        implements com.alipay.sdk.fT3KRSu101fT3KRSu257u101.GBDO2Ru102GBDO2Ru29cu102.fT3KRSu101fT3KRSu257u101 {

    public static final int SUPPORTED_CODE = 1;

    /**
     * Set only after the check returns, so a check that throws leaves this false, and the next
     * call builds a fresh reader and tries again.
     */
    public boolean detected = false;
    public boolean supported = false;
    public com.alipay.sdk.fT3KRSu101fT3KRSu257u101.k4spuu12ak4spuu96cu12a.fT3KRSu101fT3KRSu257u101 reader;

    @Override
    public String a(Context context) {
        if (context == null) {
            return null;
        }
        if (!detected) {
            reader = new com.alipay.sdk.fT3KRSu101fT3KRSu257u101.k4spuu12ak4spuu96cu12a.fT3KRSu101fT3KRSu257u101();
            int code = reader.QkW1eKĀQkW1eKՍĀ(context, null);
            // Any other code, such as 0, leaves supported false for the life of this object,
            // because detection never repeats.
            supported = (code == SUPPORTED_CODE);
            detected = true;
        }
        com.alipay.sdk.fT3KRSu101fT3KRSu257u101.xdPXiXu107xdPXiXua33u107.QkW1eKu100QkW1eKu54du100.gVZhzăgVZhzໍă("getOAID",
                "isSupported", supported);
        // Short-circuiting keeps the reader untouched when unsupported; supported is true only
        // after reader was assigned, so it is non-null here.
        if (supported && reader.GZQlbčGZQlbگč()) {
            return reader.VFDR9iĈVFDR9iିĈ();
        }
        return null;
    }
}
