/*
 * Declares the hooks a host supplies for opening pages from AdCache data: launch and before and
 * after open callbacks, a check whether the data can be handled, URL resolution and scheme
 * opening.
 */
package app.light.page.browser.bridge;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import app.light.browser.common.AdCache;

public interface ActionHandler {
    /**
     * A handler whose methods do nothing, for use in place of null.
     */
    ActionHandler DEFAULT = new NoOpActionHandler();

    void onLaunch(HashMap<String, String> params, Intent intent);

    void onBeforeOpen(HashMap<String, String> params, Intent intent);

    void onAfterOpen(HashMap<String, String> params, Intent intent);

    boolean canHandle(Context context, AdCache data);

    String resolveUrl(AdCache data, HashMap<String, String> extra);

    void onOpenScheme(Context context, String url, Intent extra);
}
