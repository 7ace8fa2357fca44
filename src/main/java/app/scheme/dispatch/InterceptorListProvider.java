package app.scheme.dispatch;

import java.util.ArrayList;
import java.util.List;

import app.core.core.collector.provider.ListCollector;
import app.core.scheme.dispatch.intercept.SchemeInterceptor;

/** The scheme interceptors the router runs before dispatch (none in this build). */
public class InterceptorListProvider implements ListCollector.Provider<SchemeInterceptor> {

    @Override
    public List<SchemeInterceptor> provide() {
        return new ArrayList<>();
    }
}
