/*
 * Stand-in for the AppLog analytics SDK (ILogger): the SDK's log output, handed to the app's logger.
 */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
