/*
 * Implements MediationFullScreenManager by forwarding every method to a Bridge as a call with an
 * integer code and an empty ValueSet, then adapting what comes back. List results are rewrapped
 * element by element as BridgeLoadInfo or BridgeEcpmInfo, single results are wrapped in
 * BridgeEcpmInfo, and isReady unboxes a boolean. The only state is the bridge, fixed at
 * construction.
 */
package com.bytedance.sdk.openadsdk.mediation.manager.bridge;

import com.bykv.vk.openvk.api.proto.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;

import java.util.ArrayList;
import java.util.List;

public class BridgeFullScreenManager implements MediationFullScreenManager {
    private final Bridge bridge;

    public BridgeFullScreenManager(Bridge bridge) {
        // A null bridge is swapped for ValueSetBuilder.EMPTY_BRIDGE, so the field is never null
        // and later calls need no null checks; what those calls return then depends on
        // EMPTY_BRIDGE.
        bridge = bridge == null ? ValueSetBuilder.EMPTY_BRIDGE : bridge;
        this.bridge = bridge;
    }

    @Override
    public void destroy() {
        ValueSetBuilder builder = ValueSetBuilder.withCapacity(0);
        // Void.class is passed because destroy uses no result from code 270007.
        this.bridge.call(270007, builder.build(), Void.class);
    }

    @Override
    public List<MediationAdLoadInfo> getAdLoadInfo() {
        ValueSetBuilder builder = ValueSetBuilder.withCapacity(0);
        List list = this.bridge.call(270002, builder.build(), List.class);
        // A null list from the bridge becomes an empty list, so callers get an empty result
        // instead of null.
        if (list == null) {
            list = new ArrayList<>(0);
        }
        List<MediationAdLoadInfo> arrayList = new ArrayList<>();
        // Each element is cast to Bridge; an element of any other type throws ClassCastException
        // here.
        for (Bridge loadInfo : (List<Bridge>) list) {
            arrayList.add(new BridgeLoadInfo(loadInfo));
        }
        return arrayList;
    }

    @Override
    public MediationAdEcpmInfo getBestEcpm() {
        ValueSetBuilder builder = ValueSetBuilder.withCapacity(0);
        // The bridge's result is wrapped as returned, so a null from the bridge still yields a
        // non-null BridgeEcpmInfo holding null.
        return new BridgeEcpmInfo(this.bridge.call(270004, builder.build(), Bridge.class));
    }

    @Override
    public List<MediationAdEcpmInfo> getCacheList() {
        ValueSetBuilder builder = ValueSetBuilder.withCapacity(0);
        List list = this.bridge.call(270005, builder.build(), List.class);
        if (list == null) {
            list = new ArrayList<>(0);
        }
        List<MediationAdEcpmInfo> arrayList = new ArrayList<>();
        for (Bridge ecpmInfo : (List<Bridge>) list) {
            arrayList.add(new BridgeEcpmInfo(ecpmInfo));
        }
        return arrayList;
    }

    @Override
    public List<MediationAdEcpmInfo> getMultiBiddingEcpm() {
        ValueSetBuilder builder = ValueSetBuilder.withCapacity(0);
        List list = this.bridge.call(270003, builder.build(), List.class);
        if (list == null) {
            list = new ArrayList<>(0);
        }
        List<MediationAdEcpmInfo> arrayList = new ArrayList<>();
        for (Bridge ecpmInfo : (List<Bridge>) list) {
            arrayList.add(new BridgeEcpmInfo(ecpmInfo));
        }
        return arrayList;
    }

    @Override
    public MediationAdEcpmInfo getShowEcpm() {
        ValueSetBuilder builder = ValueSetBuilder.withCapacity(0);
        return new BridgeEcpmInfo(this.bridge.call(270006, builder.build(), Bridge.class));
    }

    @Override
    public boolean isReady() {
        ValueSetBuilder builder = ValueSetBuilder.withCapacity(0);
        return this.bridge.call(270001, builder.build(), boolean.class).booleanValue();
    }
}
