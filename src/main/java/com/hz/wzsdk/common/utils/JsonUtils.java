package com.hz.wzsdk.common.utils;

import java.lang.reflect.Type;

/**
 * Objects to JSON text and back (GsonUtils); parse failures give null.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static String parseObj2Json(Object object) {
        return GsonUtils.toJson(object);
    }

    public static <T> T parseJson2Obj(String json, Class<T> cls) {
        return GsonUtils.fromJson(json, cls);
    }

    public static <T> T parseJson2Obj(String json, Type type) {
        return GsonUtils.fromJson(json, type);
    }

    public static <T> T parseJson2Obj(String json, com.google.gson.reflect.TypeToken<T> token) {
        return GsonUtils.fromJson(json, token.getType());
    }
}
