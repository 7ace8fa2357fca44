/*
 * Lets a caller send ad events through the Bridge interface by handing
 * TTAdInteractionListener.onAdEvent an int from slot 0 and a map from slot 1. values returns the
 * default set given in the constructor.
 */
package com.bytedance.sdk.openadsdk.bridge.listener;

import com.bykv.vk.openvk.api.proto.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdInteractionListener;

import java.util.Map;

public class InteractionBridge implements Bridge {
    private final TTAdInteractionListener interactionListener;
    private ValueSet valueSet;

    public InteractionBridge(TTAdInteractionListener listener) {
        interactionListener = listener;
        this.valueSet = ValueSetBuilder.DEFAULT_VALUE_SET;
    }

    @Override
    public <T> T call(int i, final ValueSet valueSet, Class<T> cls) {
        if (interactionListener == null) {
            return null;
        }
        // Only id 100101 is acted on; other ids, or a null listener, just return null.
        switch (i) {
            case 100101:
                int adType = valueSet.intValue(0);
                // Looking up the raw Map.class gives an unchecked assignment, so the entries are
                // not checked to be strings at this point.
                Map<String, Object> custom = valueSet.objectValue(1, Map.class);
                interactionListener.onAdEvent(adType, custom);
                break;
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }
}
