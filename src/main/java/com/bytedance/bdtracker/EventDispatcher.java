/*
 * Fans each event out to every registered AdViewRunnable while acting as a single listener itself.
 * Null listeners are ignored on both add and remove.
 */
package com.bytedance.bdtracker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.AdViewRunnable;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class EventDispatcher implements AdViewRunnable {
    /**
     * The set drops duplicate registrations and lets listeners be added or removed while a
     * dispatch loop iterates over a snapshot.
     */
    public final CopyOnWriteArraySet<AdViewRunnable> listeners = new CopyOnWriteArraySet<>();

    public void addListener(AdViewRunnable listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(AdViewRunnable listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onEvent(@NonNull String category, @NonNull String tag, String label, long value, long ext_value, String ext_json) {
        // Listeners run on the caller's thread, and an exception from one stops delivery to the
        // rest.
        for (AdViewRunnable listener : listeners) {
            listener.onEvent(category, tag, label, value, ext_value, ext_json);
        }
    }

    @Override
    public void onEventV3(@NonNull String event, @Nullable JSONObject params) {
        for (AdViewRunnable listener : listeners) {
            listener.onEventV3(event, params);
        }
    }
}
