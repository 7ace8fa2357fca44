package app.light.page.browser.bridge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.light.browser.common.AdCache;

/**
 * How a light page's scheme opens a screen in this app: the call's remaining parameters go into
 * the intent as extras, the screen starts in a new task (the context may be the application's),
 * inside this app's package unless a package is named.
 */
public class IntentActionHandler implements ActionHandler {

    @Override
    public boolean canHandle(Context context, AdCache data) {
        return false;
    }

    @Override
    public String resolveUrl(AdCache data, HashMap<String, String> extra) {
        return null;
    }

    @Override
    public void onLaunch(HashMap<String, String> params, Intent intent) {
        if (params == null || intent == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void onBeforeOpen(HashMap<String, String> params, Intent intent) {
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    @Override
    public void onAfterOpen(HashMap<String, String> params, Intent intent) {
    }

    @Override
    public void onOpenScheme(Context context, String packageName, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (!TextUtils.isEmpty(packageName) && intent.getComponent() == null) {
            intent.setPackage(packageName);
        }
        context.startActivity(intent);
    }
}
