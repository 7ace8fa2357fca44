/*
 * Builds a message by turning a two-character version, a timestamp, a Packet, a short and a Record
 * into byte arrays. The packet and record are encoded first. The twelve arrays are then passed in
 * fixed order to AdDispatcher.recordEvent, and the constructor hands the result to the parent
 * class. sample() builds a default message and returns null on any failure.
 */
package com.alipay.sdk.openid.codec;

/**
 * 消息
 * 按固定字段顺序拼接序列化数据
 */
public class SignedMessage extends com.alipay.sdk.openid.message.AdTarget {

    public SignedMessage(byte[] data) {
        super(data);
    }

    /**
     * 构建消息
     * @param version 两个字符的标识
     * @param timestamp 时间戳
     * @param packet 数据包
     * @param reserved 保留字段
     * @param record 记录
     * @return 序列化的消息
     * @throws Exception 构建异常
     */
    public static SignedMessage build(String version, long timestamp, Packet packet, short reserved, Record record) throws Exception {
        byte[] prefix = com.alipay.sdk.openid.message.AdDispatcher.byteToBytes((byte) 1);
        assert prefix.length == 1;
        // Only the first two characters are used, and a shorter string throws
        // StringIndexOutOfBoundsException.
        byte[] version_ = com.alipay.sdk.openid.message.AdDispatcher.charsToBytes(version.charAt(0), version.charAt(1));
        assert version_.length == 2;
        byte[] timestamp_ = com.alipay.sdk.openid.message.AdDispatcher.longToBytes(timestamp);
        assert timestamp_.length == 8;
        byte[] reserved1 = com.alipay.sdk.openid.message.AdDispatcher.isPrivacyAgreed();
        assert reserved1.length == 2;
        // encode() must run before type, length and body are read, since the shown subclasses set
        // them there; without it body stays null and clone() throws.
        packet.encode();
        byte[] packetType = com.alipay.sdk.openid.message.AdDispatcher.byteToBytes(packet.type);
        assert packetType.length == 1;
        byte[] packetLength = com.alipay.sdk.openid.message.AdDispatcher.byteToBytes(packet.length);
        assert packetLength.length == 1;
        byte[] packetBody = packet.body.clone();
        // Masking reads the signed length byte as 0 to 255: a 200-byte body stores -56, which
        // masks back to 200. These asserts only run when assertions are enabled.
        assert packetBody.length == (packet.length & 255);
        byte[] reserved2 = com.alipay.sdk.openid.message.AdDispatcher.shortToBytes(reserved);
        assert reserved2.length == 2;
        byte[] reserved3 = com.alipay.sdk.openid.message.AdDispatcher.isPrivacyAgreed();
        assert reserved3.length == 2;
        record.encode();
        byte[] recordType = com.alipay.sdk.openid.message.AdDispatcher.byteToBytes(record.type);
        assert recordType.length == 1;
        byte[] recordBody = record.body.clone();
        // The record's type byte also serves as its body length.
        assert recordBody.length == (record.type & 255);
        byte[] checksum = com.alipay.sdk.openid.message.AdDispatcher.checkPrivacyAgreed();
        assert checksum.length == 4;
        return new SignedMessage(com.alipay.sdk.openid.message.AdDispatcher.recordEvent(
            prefix, version_, timestamp_, reserved1,
            packetType, packetLength, packetBody, reserved2,
            reserved3, recordType, recordBody, checksum
        ));
    }

    /**
     * 构建默认的空消息
     * @return 消息，构建失败时返回 null
     */
    public static SignedMessage sample() {
        try {
            // The packet encodes as type 1 with length 0 and an empty body, and the record as type
            // 0 with an empty body, so the twelve arrays total 24 bytes.
            return SignedMessage.build("EX", 0L, new StringPacket(""), (short) 0, new EmptyRecord());
        } catch (Exception e) {
            return null;
        }
    }
}
