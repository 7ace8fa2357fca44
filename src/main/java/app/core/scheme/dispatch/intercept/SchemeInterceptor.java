package app.core.scheme.dispatch.intercept;

import android.content.Context;

import app.core.scheme.dispatch.SchemeCallback;
import app.core.scheme.dispatch.SchemeRequest;

/** Sees (and may change) a scheme request before it is dispatched; true stops the later ones. */
public interface SchemeInterceptor {

    boolean intercept(Context context, SchemeRequest request, SchemeCallback callback);
}
