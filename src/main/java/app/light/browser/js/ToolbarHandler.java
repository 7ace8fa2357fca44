/*
 * Exposes one shared instance whose toolbar-action handler always returns false, reporting every
 * action as unhandled, while its reset and intent callbacks have empty bodies.
 */
package app.light.browser.js;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import app.light.browser.common.AdCache;
import app.cache.common.EventLogger;

public final class ToolbarHandler {
    public static final ToolbarHandler INSTANCE = new ToolbarHandler();

    public boolean handleToolbarAction(Context context, AdCache eventPoster, EventLogger chapterLoader, String action, HashMap<String, String> params) {
        return false;
    }

    public void reset() {
    }

    public void onIntentReceived(Context context, Intent intent) {
    }
}
