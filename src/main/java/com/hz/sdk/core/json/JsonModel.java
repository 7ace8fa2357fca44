/*
 * Base for models mapped to JSON objects by reflection: parseJson and toJson each walk the public
 * fields, pick those with a non-empty JsonField name, and hand each one to JsonUtil, which reads
 * or writes the value under that key. Nested models, lists and sets recurse through JsonUtil back
 * into these methods.
 */
package com.hz.sdk.core.json;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * JSON基类
 */
public abstract class JsonModel {

    /**
     * Only public fields, inherited ones included, are read. Absent keys still reset numeric,
     * object and collection fields; see JsonUtil.deserializeField.
     */
    protected void parseJson(JSONObject json) {
        Field[] fields = this.getClass().getFields();
        if (fields != null) {
            for (Field field : fields) {
                JsonField fap = field.getAnnotation(JsonField.class);
                if (fap != null) {
                    String name = fap.name();
                    if (name != null && name.length() != 0) {
                        JsonUtil.deserializeField(json, name, this, field);
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh object on each call; a field that JsonUtil fails to serialize is left out
     * rather than failing the whole call.
     */
    protected JSONObject toJson() {
        JSONObject json = new JSONObject();
        Field[] fields = this.getClass().getFields();
        if (fields != null) {
            for (Field field : fields) {
                JsonField fap = field.getAnnotation(JsonField.class);
                if (fap != null) {
                    String name = fap.name();
                    if (name != null && name.length() != 0) {
                        JsonUtil.serializeField(json, name, this, field);
                    }
                }
            }
        }

        return json;
    }
}
