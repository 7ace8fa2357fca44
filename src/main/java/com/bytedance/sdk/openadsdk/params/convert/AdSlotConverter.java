/*
 * Turns an AdSlot into a ValueSet under keys 260001 to 260026 so a load request can cross the
 * Bridge boundary. A null slot gives null. Otherwise each getter's current value is copied at
 * conversion, except for three keys. Reward name and amount are wrapped in ValueGetters, and the
 * mediation slot object is put in as it is.
 */
package com.bytedance.sdk.openadsdk.params.convert;

import com.bykv.vk.openvk.api.proto.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.AdSlot;

public class AdSlotConverter {
    public static final ValueSet fromAdSlot(final AdSlot adSlot) {
        ValueSetBuilder builder = ValueSetBuilder.create();
        if (adSlot == null) {
            return null;
        }
        builder.putString(260001, adSlot.getAdId());
        builder.putString(260002, adSlot.getCreativeId());
        builder.putString(260003, adSlot.getExt());
        builder.putString(260004, adSlot.getCodeId());
        builder.putBoolean(260005, adSlot.isAutoPlay());
        builder.putInt(260006, adSlot.getImgAcceptedWidth());
        builder.putInt(260007, adSlot.getImgAcceptedHeight());
        builder.putFloat(260008, adSlot.getExpressViewAcceptedWidth());
        builder.putFloat(260009, adSlot.getExpressViewAcceptedHeight());
        builder.putBoolean(260010, adSlot.isSupportDeepLink());
        builder.putBoolean(260011, adSlot.isSupportRenderConrol());
        builder.putInt(260012, adSlot.getAdCount());
        builder.putString(260013, adSlot.getMediaExtra());
        builder.putString(260014, adSlot.getUserID());
        builder.putInt(260015, adSlot.getOrientation());
        builder.putInt(260016, adSlot.getNativeAdType());
        // putObject passes the returned object through unconverted, unlike the typed puts around
        // it.
        builder.putObject(260017, adSlot.getExternalABVid());
        builder.putInt(260018, adSlot.getAdloadSeq());
        builder.putString(260019, adSlot.getPrimeRit());
        builder.putInt(260020, adSlot.getAdType());
        builder.putString(260021, adSlot.getBidAdm());
        builder.putString(260022, adSlot.getUserData());
        builder.putObject(260023, adSlot.getAdLoadType());
        // These getters capture adSlot, so a reward name or amount set on it after conversion is
        // what the receiver reads.
        builder.putObject(260024, new ValueSet.ValueGetter<String>() {
            @Override
            public String get() {
                return adSlot.getRewardName();
            }
        });
        builder.putObject(260025, new ValueSet.ValueGetter<Integer>() {
            @Override
            public Integer get() {
                return adSlot.getRewardAmount();
            }
        });
        // Unlike the mediation config in AdConfigConverter, the mediation slot is not turned into
        // a nested ValueSet here.
        builder.putObject(260026, adSlot.getMediationAdSlot());

        return builder.build();
    }
}
