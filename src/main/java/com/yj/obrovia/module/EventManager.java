package com.yj.obrovia.module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Events of the task home (button clicks, see {@link Const}); handlers registered by key get the value. */
public class EventManager {
    private static final EventManager INSTANCE = new EventManager();
    private final Map<String, List<Handler>> handlers = new HashMap<>();

    public interface Handler {
        void onEvent(Object value);
    }

    public static EventManager get() {
        return INSTANCE;
    }

    public synchronized void register(String key, Handler handler) {
        List<Handler> list = handlers.get(key);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(key, list);
        }
        if (!list.contains(handler)) list.add(handler);
    }

    public void postEvent(String key, Object value) {
        List<Handler> list;
        synchronized (this) {
            List<Handler> l = handlers.get(key);
            list = l == null ? new ArrayList<>() : new ArrayList<>(l);
        }
        for (Handler h : list) h.onEvent(value);
    }
}
