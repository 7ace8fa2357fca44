package app.scheme.dispatch;

import java.util.ArrayList;
import java.util.List;

import app.core.core.collector.provider.ListCollector;
import app.core.scheme.common.font.FontSchemeHandler;
import app.core.scheme.dispatch.SchemeDispatcher;

/** The first-level scheme dispatchers that the router knows by their scheme names. */
public class DispatcherListProvider implements ListCollector.Provider<SchemeDispatcher> {

    @Override
    public List<SchemeDispatcher> provide() {
        List<SchemeDispatcher> list = new ArrayList<>();
        list.add(new FontSchemeHandler());
        return list;
    }
}
