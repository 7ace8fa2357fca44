/*
 * Implements ActionHandler by passing each of its six callbacks straight to a static SchemeHelper
 * method. The arguments go through unchanged, and any result comes back as is. The class keeps no
 * state, so all behaviour lives in SchemeHelper.
 */
package app.browser.light.page.jsbridge;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import app.light.browser.common.AdCache;
import app.light.page.browser.bridge.ActionHandler;
import app.sailor.scheme.SchemeHelper;

public class AdTargetImpl implements ActionHandler {
    @Override
    public void onBeforeOpen(HashMap<String, String> data, Intent intent) {
        SchemeHelper.putNextExtra(data, intent);
    }

    @Override
    public void onAfterOpen(HashMap<String, String> data, Intent intent) {
        SchemeHelper.putAllExtras(data, intent);
    }

    @Override
    public String resolveUrl(AdCache info, HashMap<String, String> data) {
        // The URL chosen for an ad cache entry and its data comes entirely from
        // SchemeHelper.getStay.
        return SchemeHelper.getStay(info, data);
    }

    @Override
    public void onOpenScheme(Context context, String scheme, Intent intent) {
        SchemeHelper.launchIntent(context, scheme, intent);
    }

    @Override
    public void onLaunch(HashMap<String, String> data, Intent intent) {
        SchemeHelper.putStyleExtras(data, intent);
    }

    @Override
    public boolean canHandle(Context context, AdCache info) {
        // Whether this handler applies is decided by SchemeHelper.openSenior.
        return SchemeHelper.openSenior(context, info);
    }
}
