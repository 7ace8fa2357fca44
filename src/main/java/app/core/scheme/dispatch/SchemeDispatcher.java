package app.core.scheme.dispatch;

import android.content.Context;

import app.core.scheme.dispatch.util.SchemeUtils;

/**
 * A level of scheme dispatch. A request "scheme://first/second/third?..." is read one action at a
 * time: when this dispatcher has a sub-dispatcher class for the next action, the action is used up
 * and the request goes on to a new instance of that class; otherwise this dispatcher handles it.
 */
public abstract class SchemeDispatcher extends BaseDispatcher {

    /** Lets canHandle accept a request whatever its mode. */
    public boolean allowAll = false;

    public abstract boolean handle(Context context, SchemeRequest request, SchemeCallback callback);

    /** The class of the sub-dispatcher for an action, null when this level handles it. */
    public abstract Class<? extends BaseDispatcher> getDispatcherClass(String action);

    public abstract String getSchemeName();

    public boolean canHandle(Context context, SchemeRequest request) {
        return request != null && request.uri != null;
    }

    @Override
    public boolean dispatch(Context context, SchemeRequest request, SchemeCallback callback) {
        String action = request.getAction(false);
        if (action != null && getDispatcherClass(action) != null) {
            return dispatchAction(context, request, callback);
        }
        return handle(context, request, callback);
    }

    /**
     * Uses up the request's next action and hands the request to a new instance of the action's
     * sub-dispatcher; 301 when there is none.
     */
    public boolean dispatchAction(Context context, SchemeRequest request, SchemeCallback callback) {
        String action = request.getAction(true);
        Class<? extends BaseDispatcher> dispatcherClass = action == null ? null : getDispatcherClass(action);
        if (dispatcherClass == null) {
            request.result = SchemeUtils.wrapResult(null, 301);
            return false;
        }
        BaseDispatcher dispatcher;
        try {
            dispatcher = dispatcherClass.newInstance();
        } catch (Exception e) {
            request.result = SchemeUtils.wrapResult(null, 301);
            return false;
        }
        return dispatcher.dispatch(context, request, callback);
    }
}
