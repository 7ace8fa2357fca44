/*
 * Builds 32-character hex ids by removing the hyphens from random or name-based UUIDs.
 */
package com.hz.sdk.core.utils;

import android.text.TextUtils;

import java.util.UUID;

public class UuidUtils {

    public static String generateUuid() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public static String generateNameUuid(String DATA) throws Throwable {
        if (TextUtils.isEmpty(DATA)) {
            throw new NullPointerException("DATA MUST NOT EMPTY");
        }
        // The same input always gives the same id; the bytes come from the platform default
        // charset.
        return UUID.nameUUIDFromBytes(DATA.getBytes()).toString().replaceAll("-", "");
    }

}
