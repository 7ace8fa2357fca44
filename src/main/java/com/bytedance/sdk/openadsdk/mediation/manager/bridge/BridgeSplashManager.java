/*
 * Implements MediationSplashManager with the same forwarding as BridgeFullScreenManager. Each
 * method calls the Bridge with a fixed integer code and an empty ValueSet. The codes 270001 to
 * 270007 match those used there, so the bridge passed in decides which ad's data comes back. Lists
 * are rewrapped per element, and single ecpm results are wrapped without checks.
 */
package com.bytedance.sdk.openadsdk.mediation.manager.bridge;

import com.bykv.vk.openvk.api.proto.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

import java.util.ArrayList;
import java.util.List;

public class BridgeSplashManager implements MediationSplashManager {
    private final Bridge bridge;

    public BridgeSplashManager(Bridge bridge) {
        // Null falls back to EMPTY_BRIDGE, keeping the field non-null for every later call.
        bridge = bridge == null ? ValueSetBuilder.EMPTY_BRIDGE : bridge;
        this.bridge = bridge;
    }

    @Override
    public void destroy() {
        ValueSetBuilder builder = ValueSetBuilder.withCapacity(0);
        this.bridge.call(270007, builder.build(), Void.class);
    }

    @Override
    public List<MediationAdLoadInfo> getAdLoadInfo() {
        ValueSetBuilder builder = ValueSetBuilder.withCapacity(0);
        // A null list becomes empty; then each element is wrapped as BridgeLoadInfo, and it must
        // be a Bridge or the cast throws.
        List list = this.bridge.call(270002, builder.build(), List.class);
        if (list == null) {
            list = new ArrayList<>(0);
        }
        List<MediationAdLoadInfo> arrayList = new ArrayList<>();
        for (Bridge loadInfo : (List<Bridge>) list) {
            arrayList.add(new BridgeLoadInfo(loadInfo));
        }
        return arrayList;
    }

    @Override
    public MediationAdEcpmInfo getBestEcpm() {
        ValueSetBuilder builder = ValueSetBuilder.withCapacity(0);
        // A null result from the bridge is still wrapped, so the returned object is never null.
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
        // Code 270003 returns the multi-bidding entries in the same shape as the cache list, and
        // each is wrapped as BridgeEcpmInfo.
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
        // The result is unboxed with booleanValue(), so the bridge must answer this code with a
        // Boolean.
        return this.bridge.call(270001, builder.build(), boolean.class).booleanValue();
    }
}
