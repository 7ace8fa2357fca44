/*
 * Listener with two callbacks: one receives an AppEventManager.AppStatus value, the other signals
 * idle.
 */
package com.hz.wzsdk.core.bll;

/**
 * App 状态监听器
 */
public interface AppStatusListener {
    void changeToStatus(AppEventManager.AppStatus status);
    void changeToIdle();
}
