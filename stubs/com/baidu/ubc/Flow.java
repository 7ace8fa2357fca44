// Stand-in for the UBC SDK's flow (a timed statistics event with slots): it keeps its values and
// times and hands the finished flow to the manager that began it as one event.
package com.baidu.ubc;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Flow {
    public final String id;
    public final long startTime = System.currentTimeMillis();
    public String value;
    public long duration = -1;
    public final Map<String, Long> slots = new LinkedHashMap<>();
    public final Map<String, JSONObject> slotOptions = new LinkedHashMap<>();
    private final UBCManager manager;
    private boolean ended;

    public Flow(UBCManager manager, String id) {
        this.manager = manager;
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValue(Map<String, String> value) {
        this.value = value == null ? null : new JSONObject(value).toString();
    }

    public void setValueWithDuration(String value) {
        this.value = value;
        this.duration = System.currentTimeMillis() - startTime;
    }

    /** Marks an event (its id) at this time within the flow. */
    public void addEvent(String eventId) {
        slots.put(eventId, System.currentTimeMillis());
    }

    public void startSlot(String key, JSONObject options) {
        slots.put(key, System.currentTimeMillis());
        if (options != null) {
            slotOptions.put(key, options);
        }
    }

    public void endSlot(String key) {
        Long start = slots.get(key);
        if (start != null && start > 0) {
            slots.put(key, -(System.currentTimeMillis() - start));
        }
    }

    public void end() {
        if (ended) {
            return;
        }
        ended = true;
        if (manager != null) {
            manager.onEvent(id, value == null ? "" : value);
        }
    }
}
