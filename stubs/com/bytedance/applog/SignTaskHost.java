/*
 * Stand-in for the AppLog analytics SDK (SignTaskHost): no analytics service; the host of signed tasks.
 */
package com.bytedance.applog;

public interface SignTaskHost {
}
