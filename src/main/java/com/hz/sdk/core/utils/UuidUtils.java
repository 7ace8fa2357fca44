package com.hz.sdk.core.utils;

import java.util.UUID;

/**
 * Random ids: a UUID without its hyphens (32 hex characters).
 */
public class UuidUtils {
    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
