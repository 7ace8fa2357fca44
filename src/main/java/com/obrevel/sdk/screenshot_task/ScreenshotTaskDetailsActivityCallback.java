package com.obrevel.sdk.screenshot_task;

import app.install.stats.TaskInstallReceiver;

/**
 * Tells TaskInstallReceiver which screen waits for the reward broadcast.
 */
public class ScreenshotTaskDetailsActivityCallback implements TaskInstallReceiver.RewardListener {
    public final ScreenshotTaskDetailsActivity activity;

    public ScreenshotTaskDetailsActivityCallback(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }
}
