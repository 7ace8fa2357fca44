package app.light.browser.common;

import android.content.Context;

import app.cache.common.EventLogger;

/**
 * Something a light-page scheme call can be handed to.
 */
public abstract class AdHostTargetRunnable {

    public abstract boolean dispatch(Context context, AdCache ibUri, EventLogger ibEvent);
}
