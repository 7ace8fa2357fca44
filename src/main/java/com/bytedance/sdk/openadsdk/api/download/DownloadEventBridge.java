/*
 * Exposes a download event configuration through the generic Bridge interface. Each getter
 * forwards to the wrapped DownloadEventConfig and falls back to null, 0 or false when there is
 * none. values() gathers those getters into one integer-keyed ValueSet, and call() accepts the two
 * writes that can change the config afterwards. Because values() reads the getters each time it
 * runs, a set built after a call() shows the new scene or refer.
 */
package com.bytedance.sdk.openadsdk.api.download;

import com.bykv.vk.openvk.api.proto.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadEventConfig;

import org.json.JSONObject;

public class DownloadEventBridge implements Bridge {

    /**
     * May be null; every accessor checks it, so a bridge built around null answers with defaults
     * and ignores writes.
     */
    private DownloadEventConfig eventConfig;

    public DownloadEventBridge(DownloadEventConfig eventConfig) {
        // The config is held by reference, so writes through call() change the caller's object
        // too.
        this.eventConfig = eventConfig;
    }

    public JSONObject getExtraJson() {
        return eventConfig != null ? eventConfig.getExtraJson() : null;
    }

    // 223515 updates the download scene, 223517 updates the refer value
    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // Unknown ids fall through without effect, and a null valueSet makes either write a no-op.
        switch (i) {
            case 223515:
                if (valueSet != null) {
                    // The scene is read as an Integer from key 223516 and unboxed before being
                    // handed on.
                    setDownloadScene(valueSet.objectValue(223516, Integer.class).intValue());
                }
                break;
            case 223517:
                if (valueSet != null) {
                    // The refer string comes from key 223518 and is passed on as is, including
                    // null.
                    setRefer(valueSet.objectValue(223518, String.class));
                    break;
                }
                break;
        }
        // cls is ignored and the result is null for every id.
        return null;
    }

    public String getClickContinueLabel() {
        return eventConfig != null ? eventConfig.getClickContinueLabel() : null;
    }

    public String getClickPauseLabel() {
        return eventConfig != null ? eventConfig.getClickPauseLabel() : null;
    }

    public String getRefer() {
        return eventConfig != null ? eventConfig.getRefer() : null;
    }

    public String getStorageDenyLabel() {
        return eventConfig != null ? eventConfig.getStorageDenyLabel() : null;
    }

    public JSONObject getParamsJson() {
        return eventConfig != null ? eventConfig.getParamsJson() : null;
    }

    public String getClickItemTag() {
        return eventConfig != null ? eventConfig.getClickItemTag() : null;
    }

    public int getDownloadScene() {
        return eventConfig != null ? eventConfig.getDownloadScene() : 0;
    }

    public boolean isEnableV3Event() {
        return eventConfig != null ? eventConfig.isEnableV3Event() : false;
    }

    public boolean isEnableClickEvent() {
        return eventConfig != null ? eventConfig.isEnableClickEvent() : false;
    }

    public String getClickLabel() {
        return eventConfig != null ? eventConfig.getClickLabel() : null;
    }

    public String getClickStartLabel() {
        return eventConfig != null ? eventConfig.getClickStartLabel() : null;
    }

    public String getClickInstallLabel() {
        return eventConfig != null ? eventConfig.getClickInstallLabel() : null;
    }

    @Override
    public ValueSet values() {
        // Keys run from 223500 through 223514. With a null config the set still holds every key,
        // with null strings and objects, scene 0 and both flags false.
        return ValueSetBuilder.newBuilder()
                .putString(223500, getRefer())
                .putString(223501, getClickButtonTag())
                .putString(223502, getClickItemTag())
                .putString(223503, getClickLabel())
                .putString(223504, getClickStartLabel())
                .putString(223505, getClickPauseLabel())
                .putString(223506, getClickContinueLabel())
                .putString(223507, getClickInstallLabel())
                .putString(223508, getStorageDenyLabel())
                .putObject(223509, getExtraEventObject())
                .putInt(223510, getDownloadScene())
                .putBoolean(223511, isEnableClickEvent())
                .putBoolean(223512, isEnableV3Event())
                .putObject(223513, getExtraJson())
                .putObject(223514, getParamsJson())
                .build();
    }

    public String getClickButtonTag() {
        return eventConfig != null ? eventConfig.getClickButtonTag() : null;
    }

    public Object getExtraEventObject() {
        return eventConfig != null ? eventConfig.getExtraEventObject() : null;
    }

    /**
     * Does nothing without a config; this is the target of call() id 223515.
     */
    public void setDownloadScene(int downloadScene) {
        if (eventConfig != null) {
            eventConfig.setDownloadScene(downloadScene);
        }
    }

    /**
     * Does nothing without a config; this is the target of call() id 223517.
     */
    public void setRefer(String refer) {
        if (eventConfig != null) {
            eventConfig.setRefer(refer);
        }
    }

}
