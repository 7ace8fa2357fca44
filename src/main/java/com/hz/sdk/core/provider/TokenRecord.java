/*
 * Plain mutable holder that pairs a token string with its numeric token time, either built empty
 * and filled through the setters or built in one step through the two-argument constructor.
 */
package com.hz.sdk.core.provider;

public class TokenRecord {
    private String token;
    private long tokenTime;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public long getTokenTime() {
        return tokenTime;
    }

    public void setTokenTime(long tokenTime) {
        this.tokenTime = tokenTime;
    }

    public TokenRecord() {
    }

    public TokenRecord(String token, long tokenTime) {
        this.token = token;
        this.tokenTime = tokenTime;
    }
}
