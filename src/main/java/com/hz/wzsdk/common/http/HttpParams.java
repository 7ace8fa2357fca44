package com.hz.wzsdk.common.http;

import java.util.Map;

/**
 * The request builders of HttpParamsUtils under the short names some callers use; each gives the
 * signed, encrypted body, the no-argument ones with no business fields.
 */
public class HttpParams extends HttpParamsUtils {

    public static Map<String, Object> build(Map<String, Object> map) {
        return buildEncryptedParams(map);
    }

    public static Map<String, Object> create(Map<String, Object> map) {
        return buildEncryptedParams(map);
    }

    public static Map<String, Object> fromMap(Map<String, Object> map) {
        return buildEncryptedParams(map);
    }

    public static Map<String, Object> toBody(Map<String, Object> map) {
        return buildEncryptedParams(map);
    }

    public static Map<String, Object> create() {
        return buildDefaultParams();
    }

    public static Map<String, Object> empty() {
        return buildDefaultParams();
    }

    public static Map<String, Object> getInstance() {
        return buildDefaultParams();
    }

    public static Map<String, Object> onStart() {
        return buildDefaultParams();
    }

    /**
     * One value encrypted the way request bodies are.
     */
    public static String encodeParam(String value) {
        return encryptData(value);
    }
}
