package com.reader.sdk.lib.json;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

import app.novel.reader.common.json.JsonKeys;

/**
 * Maps JSON text onto the novel's model classes: each field under the key its
 * {@link JsonKeys.JsonKey} names, else under its own name.
 */
public class JsonMapper {
    private static final FieldNamingStrategy KEY_NAMES = new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            JsonKeys.JsonKey key = field.getAnnotation(JsonKeys.JsonKey.class);
            return key != null ? key.value() : field.getName();
        }
    };

    private final Gson gson = new GsonBuilder().setFieldNamingStrategy(KEY_NAMES).create();

    /** The model read from json, or null for empty text. */
    public <T> T parse(String json, Class<T> type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return parse(json, type);
    }

    public String toJson(Object model) {
        return gson.toJson(model);
    }
}
