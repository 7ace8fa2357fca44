// Stand-in for the host's UBC statistics service (the upload service is outside code): it keeps the
// events and ended flows it is handed, in order, on the device. UBCIPCManager.addUBCRemoteService
// registers it under UBCManager.SERVICE_REFERENCE. Nothing leaves the device.
package com.baidu.ubc;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalUBCManager implements UBCManager {
    /** The kept events: {id, value}. */
    public final List<String[]> events = new CopyOnWriteArrayList<>();
    public DefaultConfig defaultConfig;

    @Override
    public void onEvent(String id, String value) {
        events.add(new String[]{id, value});
    }

    @Override
    public void onEvent(String id, Map<String, String> value) {
        onEvent(id, value == null ? "" : new JSONObject(value).toString());
    }

    @Override
    public Flow beginFlow(String id) {
        return new Flow(this, id);
    }

    @Override
    public Flow beginFlow(String id, int option) {
        return new Flow(this, id);
    }

    @Override
    public void setDefaultConfig(DefaultConfig config) {
        this.defaultConfig = config;
    }
}
