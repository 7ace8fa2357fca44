package com.alipay.sdk.fT3KRSu101fT3KRSu257u101.VHFLIu113VHFLIu1095u113;

/**
 * SDK 常量与构建元数据。
 *
 * <p>所有字段全为 public static final 编译期常量，编译时直接内联。</p>
 */
public final class QkW1eKu100QkW1eKu54du100 {

    /** SDK 包名。 */
    @Deprecated
    public static final String GBDO2RĂGBDO2RʜĂ = "com.alipay.sdk";

    /** 固定 {@code false}。 */
    public static final boolean QkW1eKĀQkW1eKՍĀ = false;

    /** 固定 1。 */
    public static final int V6BllXĆV6BllXఃĆ = 1;

    /** 构建标识。固定 "5c4d8f1-clean"。 */
    public static final String VFDR9iĈVFDR9iିĈ = "5c4d8f1-clean";

    /** SDK 名称。固定 "alipaySdk"。 */
    public static final String WLftJXąWLftJXਘą = "alipaySdk";

    /** 版本名称。固定 "15.8.11"。 */
    public static final String fCbSKĉfCbSKซĉ = "15.8.11";

    /** 应用包名。固定 "com.alipay.sdk"。 */
    public static final String fT3KRSāfT3KRSɗā = "com.alipay.sdk";

    /** 构建类型。固定 "release"。 */
    public static final String gVZhzăgVZhzໍă = "release";

    /** SDK 标签。固定 "h.a.3.8.11"。 */
    public static final String rK9sRċrK9sRೲċ = "h.a.3.8.11";

    /** SDK 版本号。固定 "15.8.11"。 */
    public static final String xdPXiXćxdPXiXਲ਼ć = "15.8.11";
}
