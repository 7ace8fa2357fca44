/*
 * Stand-in for the GroMore mediation SDK's bridge wrapper of an ad's ecpm record (BridgeEcpmInfo): the SDK's bridge
 * object as the record the copied bridge managers return.
 */
package com.bytedance.sdk.openadsdk.mediation.manager.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

public class BridgeEcpmInfo implements MediationAdEcpmInfo {

    private final Bridge bridge;

    public BridgeEcpmInfo(Bridge bridge) {
        this.bridge = bridge;
    }
}
