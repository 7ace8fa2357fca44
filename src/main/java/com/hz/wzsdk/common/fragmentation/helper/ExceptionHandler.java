package com.hz.wzsdk.common.fragmentation.helper;

/**
 * Receives the exceptions of the page stack's transactions instead of a crash.
 */
public interface ExceptionHandler {
    void onException(Exception exception);
}
