package app.light.browser.common;

import android.content.Context;

import app.cache.common.EventLogger;

/**
 * Something a light-page scheme call can be handed to; a level of the novel scheme dispatcher
 * (app.cache.common, whose DefaultSinks list the light handlers).
 */
public abstract class AdHostTargetRunnable extends app.cache.common.BaseDispatcher implements app.cache.common.DispatchHandler {

    public abstract boolean dispatch(Context context, AdCache ibUri, EventLogger ibEvent);
}
