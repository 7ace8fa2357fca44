package app.browser.light.launch;

import android.content.Context;

import app.ad.inner.intent.IntentPayload;
import app.core.novel.feature.task.base.NovelUtils;

/** Starts the intent a payload carries; showErrorToast tells whether a failed start says so. */
public final class IntentLauncher {
    public static boolean launch(Context context, IntentPayload payload, boolean showErrorToast) {
        return NovelUtils.launchIntent(context, payload.intent, false, showErrorToast);
    }
}
