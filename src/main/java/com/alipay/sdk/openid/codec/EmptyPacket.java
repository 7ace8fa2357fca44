/*
 * Encodes an empty packet: type TYPE_EMPTY (2), a zero-length body and length zero.
 */
package com.alipay.sdk.openid.codec;

/**
 * 空数据包
 */
public final class EmptyPacket extends Packet {

    @Override
    public void encode() throws Exception {
        type = TYPE_EMPTY;
        body = new byte[0];
        length = 0;
    }
}
