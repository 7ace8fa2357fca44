package com.hz.wzsdk.common.fragmentation.helper;

/**
 * Receives the exceptions that fragment transactions raise instead of crashing.
 */
public interface ExceptionHandler {
    void onException(Exception exception);
}
