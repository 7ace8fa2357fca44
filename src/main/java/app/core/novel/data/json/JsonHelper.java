package app.core.novel.data.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

import app.novel.reader.common.json.JsonKeys;

/**
 * Reads and writes the novel's JSON with Gson; a field tagged with {@link JsonKeys.JsonKey} goes
 * under the key it names.
 */
public class JsonHelper {
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy((Field field) -> {
                JsonKeys.JsonKey key = field.getAnnotation(JsonKeys.JsonKey.class);
                return key != null ? key.value() : field.getName();
            })
            .create();

    public Object fromJson(String json, Type type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    public String toJson(Object value) {
        return GSON.toJson(value);
    }

    /** A generic type for fromJson, kept by a subclass (Gson's type token). */
    public static class JsonTypeToken<T> extends com.google.gson.reflect.TypeToken<T> {
        public final Type type = getType();
    }
}
