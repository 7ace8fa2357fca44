/*
 * Holds the test host and app key, plus two methods that turn fixed base-33 numbers into strings
 * using their two's-complement bytes and the platform charset.
 */
package com.drabevia.sdk.mduisdk;

import java.math.BigInteger;

public class SdkConstants {
    public static String testHost = "testad.adsdk.example";
    public static String appKey = "YOUR_APP_KEY";

    // 由 33 进制大整数还原字符串
    public static String decodeShortConstant(){
        BigInteger bigInteger = new BigInteger("3k0ws", 33);
        String value = new String(bigInteger.toByteArray());
        return value;
    }

    // 由 33 进制大整数还原字符串
    public static String decodeLongConstant(){
        BigInteger bigInteger = new BigInteger("34noerhnwp487i3qlq8nruooc0gddu8i", 33);
        String value = new String(bigInteger.toByteArray());
        return value;
    }
}
