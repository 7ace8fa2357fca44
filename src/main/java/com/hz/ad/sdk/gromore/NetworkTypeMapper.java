/*
 * Translates GroMore network identifiers, given either as numeric ids or as lower-case names, into
 * NetworkType values, mapping anything it does not recognize to UNKNOWN.
 */
package com.hz.ad.sdk.gromore;

import com.hz.ad.sdk.type.NetworkType;

public class NetworkTypeMapper {

    public static NetworkType fromId(int id) {
        // Ids 2 and 5 fall through to UNKNOWN like any other unlisted value; for example fromId(6)
        // returns BAIDU.
        switch (id) {
            case 1:
                return NetworkType.PANGLE;
            case 3:
                return NetworkType.GDT;
            case 4:
                return NetworkType.MINTEGRAL;
            case 6:
                return NetworkType.BAIDU;
            case 7:
                return NetworkType.KS;
            case 8:
                return NetworkType.SIGMOB;
            default:
                return NetworkType.UNKNOWN;
        }
    }


    public static NetworkType fromName(String name) {
        // Matching is exact and case-sensitive, so "Baidu" gives UNKNOWN, and a null name throws
        // NullPointerException from the string switch.
        switch (name) {
            case "baidu":
                return NetworkType.BAIDU;
            case "mintegral":
                return NetworkType.MINTEGRAL;
            case "gdt":
                return NetworkType.GDT;
            case "sigmob":
                return NetworkType.SIGMOB;
            case "ks":
                return NetworkType.KS;
            case "pangle":
                return NetworkType.PANGLE;
            default:
                return NetworkType.UNKNOWN;
        }
    }
}
