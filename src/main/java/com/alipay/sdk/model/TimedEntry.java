/*
 * Holds keyed string content with an int status and an expiry timestamp in epoch milliseconds,
 * which is checked against the current clock.
 */
package com.alipay.sdk.model;

public class TimedEntry {
    public String content;
    public long expiresAt;
    public String key;
    public int status;

    public TimedEntry(String key) {
        this.key = key;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * With expiresAt at zero, isExpired returns false for any current time.
     */
    public void clearExpiry() {
        this.expiresAt = 0L;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    // True while the expiry time still lies in the future
    public boolean isExpired() {
        return this.expiresAt > System.currentTimeMillis();
    }
}
