/*
 * Implements ActionHandler with no behavior and is the object behind ActionHandler.DEFAULT, which
 * ActionHandlerHolder falls back to when BrowserRuntime supplies no handler.
 */
package app.light.page.browser.bridge;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import app.light.browser.common.AdCache;

public final class NoOpActionHandler implements ActionHandler {
    @Override
    public boolean canHandle(Context context, AdCache cache) {
        // Reports every AdCache as one it cannot handle, whatever the context.
        return false;
    }

    @Override
    public String resolveUrl(AdCache cache, HashMap<String, String> extra) {
        // No URL is resolved for any cache, so callers get null.
        return null;
    }

    @Override
    public void onOpenScheme(Context context, String url, Intent intent) {
    }

    @Override
    public void onLaunch(HashMap<String, String> extra, Intent intent) {
    }

    @Override
    public void onBeforeOpen(HashMap<String, String> extra, Intent intent) {
    }

    @Override
    public void onAfterOpen(HashMap<String, String> extra, Intent intent) {
    }
}
