/*
 * Encodes a string as a UTF-8 packet of type TYPE_STRING, storing the byte count in a single byte.
 */
package com.alipay.sdk.openid.codec;

/**
 * 字符串数据包
 * 用于封装字符串数据
 */
public final class StringPacket extends Packet {
    // 字符串数据
    public final String data;

    /**
     * 构造函数
     * @param data 字符串数据
     */
    public StringPacket(String data) {
        this.data = data;
    }

    @Override
    public void encode() throws Exception {
        type = Packet.TYPE_STRING;
        body = data.getBytes("UTF-8");
        // The byte cast wraps counts above 127, so a 256-byte body stores length 0.
        length = (byte) body.length;
    }
}
