/*
 * Shared auth page constants: a 2000 ms timeout plus numbered style and type codes.
 */
package com.hz.wzsdk.core.bll.login.constant;

/**
 * 授权页相关常量
 */
public class AuthConstants {
    public static final int TIMEOUT_MS = 2000;

    public static final int STYLE_DEFAULT = 1;
    public static final int STYLE_ALT = 2;
    public static final int STYLE_OTHER = 3;

    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_ALT = 2;
}
