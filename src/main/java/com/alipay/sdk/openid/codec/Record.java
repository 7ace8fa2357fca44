package com.alipay.sdk.openid.codec;

/**
 * 记录抽象类
 */
public abstract class Record {
    // 长度字段（与 body 长度一致）
    public byte type;
    // 数据字节
    public byte[] body;

    /**
     * 编码抽象方法（由子类实现）
     */
    public abstract void encode();
}
