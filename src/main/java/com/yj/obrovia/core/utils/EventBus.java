package com.yj.obrovia.core.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A small keyed event bus of the task screens: post(key, value) calls every callback registered under key. */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final Map<String, List<Callback<?>>> callbacks = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface Callback<T> {
        void invoke(T data);
    }

    public static EventBus get() {
        return INSTANCE;
    }

    /**
     * Registers a callback for key; the second argument names the value type by an example value. The
     * registration can be bound to a screen's lifecycle, which removes it when the screen is destroyed.
     */
    public synchronized <T> Registration register(String key, T sample, Callback<T> callback) {
        List<Callback<?>> list = callbacks.get(key);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(key, list);
        }
        if (!list.contains(callback)) list.add(callback);
        return new Registration(key, callback);
    }

    /** One registered callback. */
    public class Registration {
        private final String key;
        private final Callback<?> callback;

        Registration(String key, Callback<?> callback) {
            this.key = key;
            this.callback = callback;
        }

        /** Unregisters the callback when owner is destroyed. */
        public void bind(LifecycleOwner owner) {
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        unregister(key, callback);
                        source.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    public synchronized void unregister(String key, Callback<?> callback) {
        List<Callback<?>> list = callbacks.get(key);
        if (list != null) list.remove(callback);
    }

    /** Calls the key's callbacks on the main thread. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void post(String key, Object value) {
        final List<Callback<?>> list;
        synchronized (this) {
            List<Callback<?>> l = callbacks.get(key);
            list = l == null ? new ArrayList<>() : new ArrayList<>(l);
        }
        Runnable r = () -> {
            for (Callback c : list) c.invoke(value);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }
}
