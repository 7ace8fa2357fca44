package com.alnenix.support;

/**
 * Bytes of a download written so far and its whole length: what ProgressHandler gets in a message.
 */
public class ProgressInfo {
    public final long current;
    public final long total;

    public ProgressInfo(long current, long total) {
        this.current = current;
        this.total = total;
    }
}
