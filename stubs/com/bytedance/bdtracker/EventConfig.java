/*
 * Stand-in for the AppLog analytics SDK (EventConfig): no analytics service; event settings, kept as given.
 */
package com.bytedance.bdtracker;

public class EventConfig {
}
