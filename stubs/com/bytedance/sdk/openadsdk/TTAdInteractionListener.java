/*
 * Stand-in for the Pangle SDK (TTAdInteractionListener): hears the SDK's ad events.
 */
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public interface TTAdInteractionListener {
    void onAdEvent(int type, Map<String, Object> params);
}
