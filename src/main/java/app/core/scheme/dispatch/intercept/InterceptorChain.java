package app.core.scheme.dispatch.intercept;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.scheme.dispatch.SchemeCallback;
import app.core.scheme.dispatch.SchemeRequest;

/** The scheme interceptors in the order they were added. */
public class InterceptorChain {

    public final List<SchemeInterceptor> interceptors = new CopyOnWriteArrayList<>();

    public void addInterceptor(SchemeInterceptor interceptor) {
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    /** Runs the interceptors until one says it took the request; true when one did. */
    public boolean process(Context context, SchemeRequest request, SchemeCallback callback) {
        for (SchemeInterceptor interceptor : interceptors) {
            if (interceptor.intercept(context, request, callback)) {
                return true;
            }
        }
        return false;
    }
}
