/*
 * Runnable that captures a context, a name and an intent, and when run passes them as an
 * IntentPayload to IntentLauncher.launch with false as the last argument.
 */
package app.browser.jsbridge;

import android.content.Context;
import android.content.Intent;

import app.browser.light.launch.IntentLauncher;
import app.ad.inner.intent.IntentPayload;

public class ToolbarLaunchTask implements Runnable {
    public final Context context;
    public final String name;
    public final Intent intent;

    @Override
    public void run() {
        IntentLauncher.launch(context, new IntentPayload(name, intent), false);
    }

    public ToolbarLaunchTask(UtilsJsBridge holder, Context context, String name, Intent intent) {
        this.context = context;
        this.name = name;
        this.intent = intent;
    }
}
