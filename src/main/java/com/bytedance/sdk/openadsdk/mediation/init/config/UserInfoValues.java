/*
 * Copies segment user info into a ValueSet under keys 265001 to 265007, reading every field once
 * when the set is built, and returns null for null input.
 */
package com.bytedance.sdk.openadsdk.mediation.init.config;

import com.bykv.vk.openvk.api.proto.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;

public class UserInfoValues {
    public static final ValueSet fromUserInfo(MediationConfigUserInfoForSegment infoForSegment) {
        ValueSetBuilder builder = ValueSetBuilder.create();
        if (infoForSegment == null) {
            return null;
        }
        // Custom infos go through the untyped put, while the other fields use putString or putInt;
        // age is the only int field.
        builder.put(265007, infoForSegment.getCustomInfos());
        builder.putString(265001, infoForSegment.getUserId());
        builder.putString(265002, infoForSegment.getChannel());
        builder.putString(265003, infoForSegment.getSubChannel());
        builder.putInt(265004, infoForSegment.getAge());
        builder.putString(265005, infoForSegment.getGender());
        builder.putString(265006, infoForSegment.getUserValueGroup());
        return builder.build();
    }
}
