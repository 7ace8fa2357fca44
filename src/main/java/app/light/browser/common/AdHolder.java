package app.light.browser.common;

import android.content.Context;

import app.cache.common.EventLogger;
import app.light.browser.common.dispatch.AdDispatcher;

/**
 * A light-page scheme handler named by an action. When it has a sub-handler class for the call's
 * next action, the action is used up and the call goes on to a new instance of that class;
 * otherwise handleUri handles it.
 */
public abstract class AdHolder extends AdHostTargetRunnable {

    public abstract String getActionName();

    @Override
    public String getName() {
        return getActionName();
    }

    /** The novel scheme dispatcher's call, past this level's name, as a light-page call. */
    @Override
    public boolean dispatch(Context context, app.cache.common.AdCache request, EventLogger logger) {
        AdCache ibUri = new AdCache(request.uri, request.type);
        ibUri.getAction(true);
        boolean handled = dispatch(context, ibUri, logger);
        request.result = ibUri.result;
        return handled;
    }

    public abstract Class<? extends AdHostTargetRunnable> getHandlerClass(String actionName);

    public abstract boolean handleUri(Context context, AdCache ibUri, EventLogger ibEvent);

    @Override
    public boolean dispatch(Context context, AdCache ibUri, EventLogger ibEvent) {
        String action = ibUri.getAction(false);
        Class<? extends AdHostTargetRunnable> handlerClass = action == null ? null : getHandlerClass(action);
        if (handlerClass == null) {
            return handleUri(context, ibUri, ibEvent);
        }
        ibUri.getAction(true);
        try {
            return handlerClass.newInstance().dispatch(context, ibUri, ibEvent);
        } catch (Exception e) {
            ibUri.result = AdDispatcher.createError(null, 301);
            return false;
        }
    }
}
