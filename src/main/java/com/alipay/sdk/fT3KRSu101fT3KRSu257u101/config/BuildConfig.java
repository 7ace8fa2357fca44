package com.alipay.sdk.fT3KRSu101fT3KRSu257u101.config;

/**
 * SDK 常量与构建元数据。
 *
 * <p>所有字段全为 public static final 编译期常量，编译时直接内联。</p>
 */
public final class BuildConfig {

    /** SDK 包名。 */
    @Deprecated
    public static final String SDK_PACKAGE = "com.alipay.sdk";

    /** 固定 {@code false}。 */
    public static final boolean DEBUG = false;

    /** 固定 1。 */
    public static final int VERSION_CODE = 1;

    /** 构建标识。固定 "5c4d8f1-clean"。 */
    public static final String BUILD_ID = "5c4d8f1-clean";

    /** SDK 名称。固定 "alipaySdk"。 */
    public static final String SDK_NAME = "alipaySdk";

    /** 版本名称。固定 "15.8.11"。 */
    public static final String VERSION_NAME = "15.8.11";

    /** 应用包名。固定 "com.alipay.sdk"。 */
    public static final String APPLICATION_ID = "com.alipay.sdk";

    /** 构建类型。固定 "release"。 */
    public static final String BUILD_TYPE = "release";

    /** SDK 标签。固定 "h.a.3.8.11"。 */
    public static final String SDK_TAG = "h.a.3.8.11";

    /** SDK 版本号。固定 "15.8.11"。 */
    public static final String SDK_VERSION = "15.8.11";
}
