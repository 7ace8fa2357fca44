/*
 * Encodes an empty record whose type byte of 0 matches its zero-length body.
 */
package com.alipay.sdk.openid.codec;

/**
 * 空记录
 */
public final class EmptyRecord extends Record {

    @Override
    public void encode() {
        type = 0;
        body = new byte[0];
    }
}
