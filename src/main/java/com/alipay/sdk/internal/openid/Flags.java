/*
 * Holds global static test and debug switches, both off by default.
 */
package com.alipay.sdk.internal.openid;

public class Flags {
    public static boolean sTestEnabled = false;
    public static boolean sDebugEnabled = false;
}
