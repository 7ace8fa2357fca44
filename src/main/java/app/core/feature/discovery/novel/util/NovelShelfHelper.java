package app.core.feature.discovery.novel.util;

import android.app.Activity;

import base.app.activity.util.ActivityStack;

/** Shelf helpers of the group screens. */
public final class NovelShelfHelper {
    /** Opens the menu of the screen on top (the group's edit menu). */
    public static void showEditMenu() {
        Activity top = ActivityStack.getTopActivity();
        if (top != null) {
            top.openOptionsMenu();
        }
    }
}
