/*
 * A callback that receives a log message together with a Throwable.
 */
package com.bytedance.applog;

public interface LogReceiver {

    void log(String message, Throwable t);
}
