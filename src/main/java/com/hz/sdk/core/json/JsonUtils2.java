/*
 * Public entry points for the JSON mapping: the from* methods parse text into a JSONObject or
 * JSONArray and pass it to the object, list or set converters, which wrap JsonUtil's create
 * methods, while the *ToJson methods go the other way. Null input to any converter gives null. The
 * text parsers also return null for empty text and for any parse or conversion error, which they
 * log instead of throwing.
 */
package com.hz.sdk.core.json;

import com.hz.sdk.core.utils.LogUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON工具方法类,用于解析和格式化
 *
 */
public class JsonUtils2 {

    public static <T extends JsonModel> T fromJsonObject(String json, Class<T> clazz) {
    	try{
    	// Null or empty text skips parsing and returns null without logging; malformed text throws
    	// from the JSONObject constructor, and the catch logs it.
    	if (json!=null&&json.length() > 0) {
            String src = json;
            JSONObject jobj = new JSONObject(src);
            return jsonToObject(jobj, clazz);
        }
    	} catch (Throwable tr) {
            LogUtils2.logError("<JSON> Failed to parse object: " + tr);
        }

        return null;
    }

    public static <T> JList<T> fromJsonList(String json, Class<T> clazz) {
        try {
            if (json!=null&& json.length() > 0) {
                String value = json;
                JSONArray array = new JSONArray(value);
                return arrayToList(array, clazz);
            }
        } catch (Throwable tr) {
            LogUtils2.logError("<JSON> Failed to parse list: " + tr);
        }

        return null;
    }

    public static <T> JSet<T> arrayToSet(JSONArray array, Class<T> elementType) {
        return array != null ? JsonUtil.createSet(array, elementType) : null;
    }

    public static <T> JSONArray setToJson(JSet<T> p, Class<T> elementType) {
        return p != null ? p.toJson(elementType) : null;
    }

    public static <T> JSet<T> fromJsonSet(String json, Class<T> clazz) {
        try {
            if (json!=null&& json.length() > 0) {
                String value = json;
                JSONArray array = new JSONArray(value);
                return arrayToSet(array, clazz);
            }
        } catch (Throwable t) {
            LogUtils2.logError("<JSON> Failed to parse set: " + t);
        }

        return null;
    }

    public static <T extends JsonModel> JSONObject toJsonObject(T p) {
        return p != null ? p.toJson() : null;
    }

    public static <T> JList<T> arrayToList(JSONArray array, Class<T> elementType) {
        return array != null ? JsonUtil.createList(array, elementType) : null;
    }

    public static <T extends JsonModel> T jsonToObject(JSONObject json, Class<T> elementType) {
        // The unchecked cast holds because createObject instantiates elementType itself.
        return json != null ? (T) JsonUtil.createObject(json, elementType) : null;
    }

    public static <T> JSONArray listToJson(JList<T> p, Class<T> elementType) {
        return p != null ? p.toJson(elementType) : null;
    }
}
