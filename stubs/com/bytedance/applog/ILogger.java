/*
 * Stand-in for the AppLog analytics SDK (ILogger): the sink of the SDK's own log lines.
 */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
