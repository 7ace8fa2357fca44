/*
 * Translates an AnyThink network firm id into the SDK's own NetworkType, returning UNKNOWN for any
 * id that is not listed.
 */
package com.hz.ad.sdk.topon;

import com.hz.ad.sdk.type.NetworkType;

public class NetworkTypeMapper {
    public static NetworkType toNetworkType(final int networkFirmId) {
        switch (networkFirmId) {
            case 6:
                return NetworkType.MINTEGRAL;
            case 8:
                return NetworkType.GDT;
            // Two different firm ids, 15 and 100845, both map to PANGLE, and every other unlisted
            // id falls through to UNKNOWN.
            case 15:
            case 100845:
                return NetworkType.PANGLE;
            case 22:
                return NetworkType.BAIDU;
            case 28:
                return NetworkType.KS;
            case 29:
                return NetworkType.SIGMOB;
            case 66:
                return NetworkType.TOPON;
            default:
                break;
        }
        return NetworkType.UNKNOWN;
    }
}
