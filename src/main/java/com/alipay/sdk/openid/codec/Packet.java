package com.alipay.sdk.openid.codec;

/**
 * 数据包抽象类
 */
public abstract class Packet {
    // 类型：空数据包
    public static final byte TYPE_EMPTY = 2;
    // 类型：字符串数据包
    public static final byte TYPE_STRING = 1;

    // 长度字段
    public byte length;
    // 类型字段
    public byte type;
    // 数据字节
    public byte[] body;

    /**
     * 编码抽象方法（由子类实现）
     * @throws Exception 编码异常
     */
    public abstract void encode() throws Exception;
}
