package app.core.scheme.dispatch;

import android.content.Context;

/**
 * Something a scheme request can be handed to: a dispatcher reads the request's next action and
 * handles it or passes it on.
 */
public abstract class BaseDispatcher {

    public abstract boolean dispatch(Context context, SchemeRequest request, SchemeCallback callback);
}
