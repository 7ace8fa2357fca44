/*
 * Stand-in for the GroMore mediation SDK's bridge wrapper of an ad source's load record (BridgeLoadInfo): the SDK's bridge
 * object as the record the copied bridge managers return.
 */
package com.bytedance.sdk.openadsdk.mediation.manager.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;

public class BridgeLoadInfo implements MediationAdLoadInfo {

    private final Bridge bridge;

    public BridgeLoadInfo(Bridge bridge) {
        this.bridge = bridge;
    }
}
