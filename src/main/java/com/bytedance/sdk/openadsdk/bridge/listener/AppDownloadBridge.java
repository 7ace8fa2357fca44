/*
 * Lets a caller report app download progress through the generic Bridge interface instead of
 * calling TTAppDownloadListener directly. The caller passes a numeric event id and a ValueSet of
 * positional arguments to call, which unpacks the arguments by slot and invokes the matching
 * listener method. values returns the default value set assigned in the constructor.
 */
package com.bytedance.sdk.openadsdk.bridge.listener;

import com.bykv.vk.openvk.api.proto.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public class AppDownloadBridge implements Bridge {
    private final TTAppDownloadListener listener;
    /**
     * Inside call this field is hidden by the parameter of the same name, so the event arguments
     * are read from the incoming set, never from this one.
     */
    private ValueSet valueSet;

    public AppDownloadBridge(TTAppDownloadListener listener) {
        this.listener = listener;
        this.valueSet = ValueSetBuilder.DEFAULT_VALUE_SET;
    }

    @Override
    public <T> T call(int i, final ValueSet valueSet, Class<T> cls) {
        // With no listener every event is dropped; every path through call returns null whatever
        // cls asks for.
        if (listener == null) {
            return null;
        }
        // Unlisted ids, such as 221100, match no case and are ignored. Events 221102 to 221104
        // carry two longs in slots 0 and 1 and two strings in slots 2 and 3. Event 221105 has one
        // long, then strings in slots 1 and 2. Event 221106 carries only two strings.
        switch (i) {
            case 221101:
                listener.onIdle();
                break;
            case 221102:
                listener.onDownloadActive(
                        valueSet.longValue(0),
                        valueSet.longValue(1),
                        valueSet.objectValue(2, String.class),
                        valueSet.objectValue(3, String.class));
                break;
            case 221103:
                listener.onDownloadPaused(
                        valueSet.longValue(0),
                        valueSet.longValue(1),
                        valueSet.objectValue(2, String.class),
                        valueSet.objectValue(3, String.class));
                break;
            case 221104:
                listener.onDownloadFailed(
                        valueSet.longValue(0),
                        valueSet.longValue(1),
                        valueSet.objectValue(2, String.class),
                        valueSet.objectValue(3, String.class));
                break;
            case 221105:
                listener.onDownloadFinished(
                        valueSet.longValue(0),
                        valueSet.objectValue(1, String.class),
                        valueSet.objectValue(2, String.class));
                break;
            case 221106:
                listener.onInstalled(
                        valueSet.objectValue(0, String.class),
                        valueSet.objectValue(1, String.class));
                break;
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }
}
