/*
 * Holds a string value with an int code and an expiry time set one day after the object is
 * created.
 */
package com.alipay.sdk.model;

public class AdTargetImpl {
    public int code;
    /**
     * Epoch milliseconds; 86400000 ms is 24 hours.
     */
    public long expired = System.currentTimeMillis() + 86400000;
    public String value;

    public AdTargetImpl(String obj, int result) {
        this.value = obj;
        this.code = result;
    }

    @Override
    public String toString() {
        return "ValueData{value='" + this.value + "', code=" + this.code + ", expired=" + this.expired + '}';
    }
}
