/*
 * Stand-in for the Pangle SDK's event bridge base (BaseEventBridge): hands the events of the copied
 * download bridges to the SDK's listener; with no listener the bridge is disabled and builds no
 * payload.
 */
package com.bytedance.sdk.openadsdk.api;

import com.bykv.vk.openvk.api.proto.EventListener;

public abstract class BaseEventBridge {

    protected EventListener listener;

    protected boolean isDisabled() {
        return listener == null;
    }

    protected void sendEvent(int eventId) {
        sendEvent(eventId, null);
    }

    protected void sendEvent(int eventId, Object payload) {
        if (listener != null) {
            listener.onEvent(eventId, payload);
        }
    }
}
