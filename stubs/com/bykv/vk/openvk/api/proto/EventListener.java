/*
 * Stand-in for the Pangle/GroMore SDK's event callback (EventListener): a bridge sends the SDK an
 * event by id with its payload (null when the bridge sends none).
 */
package com.bykv.vk.openvk.api.proto;

public interface EventListener {
    void onEvent(int eventId, Object payload);
}
