package app.cache.common;

import android.content.Context;
import android.text.TextUtils;

import app.cache.common.result.DispatchHelper;

/**
 * A scheme dispatcher: it takes the requests under its name. A request first passes canHandle and
 * preHandle; dispatch then hands it to the sub-dispatcher named by the next path segment
 * (getDispatcherClass) or to the handler class of that action (getHandlerClass). A dispatcher
 * that answers its actions itself overrides dispatch.
 */
public abstract class BaseDispatcher {
    /** Takes requests of any type, not only "inside" and "outside" ones. */
    public boolean type;

    public abstract String getName();

    public Class<? extends BaseDispatcher> getDispatcherClass(String name) {
        return null;
    }

    public Class<? extends DispatchHandler> getHandlerClass(String action) {
        return null;
    }

    public boolean canHandle(Context context, AdCache adCache) {
        return adCache != null && adCache.uri != null;
    }

    /** True when the request was answered before dispatching. */
    public boolean preHandle(Context context, AdCache adCache, EventLogger logger) {
        return false;
    }

    public boolean handle(Context context, AdCache adCache, EventLogger logger) {
        if (!canHandle(context, adCache)) {
            if (adCache != null) {
                adCache.result = DispatchHelper.createResult(null, 401);
            }
            return false;
        }
        if (preHandle(context, adCache, logger)) {
            return true;
        }
        return dispatch(context, adCache, logger);
    }

    public boolean dispatch(Context context, AdCache adCache, EventLogger logger) {
        String name = adCache.getAction(false);
        if (TextUtils.isEmpty(name)) {
            adCache.result = DispatchHelper.createResult(null, 201);
            return false;
        }
        Class<? extends BaseDispatcher> dispatcherClass = getDispatcherClass(name);
        if (dispatcherClass != null) {
            BaseDispatcher dispatcher = newInstance(dispatcherClass);
            if (dispatcher == null) {
                adCache.result = DispatchHelper.createResult(null, 301);
                return false;
            }
            adCache.getAction(true);
            return dispatcher.handle(context, adCache, logger);
        }
        Class<? extends DispatchHandler> handlerClass = getHandlerClass(name);
        if (handlerClass != null) {
            DispatchHandler handler = newInstance(handlerClass);
            if (handler != null) {
                return handler.handle(context, adCache, logger);
            }
        }
        adCache.result = DispatchHelper.createResult(null, 302);
        return false;
    }

    private static <T> T newInstance(Class<T> cls) {
        try {
            return cls.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
