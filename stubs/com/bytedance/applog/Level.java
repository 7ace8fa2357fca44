/*
 * Stand-in for the AppLog analytics SDK (Level): no analytics service; the level of common parameters.
 */
package com.bytedance.applog;

public enum Level {
    L0, L1
}
