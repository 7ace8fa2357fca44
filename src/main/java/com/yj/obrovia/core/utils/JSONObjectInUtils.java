package com.yj.obrovia.core.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills the fields of a data class from a JSON object by name (numbers, text, booleans, nested objects and
 * lists of them); fields the JSON lacks keep their defaults. A null object gives an empty instance.
 */
public class JSONObjectInUtils {

    public static <T> T getPublicFiled(JSONObject json, Class<T> type) {
        try {
            T item = type.getDeclaredConstructor().newInstance();
            if (json == null) return item;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || !json.has(f.getName()) || json.isNull(f.getName())) continue;
                    f.setAccessible(true);
                    Object v = convert(json.opt(f.getName()), f.getType(), f.getGenericType());
                    if (v != null) f.set(item, v);
                }
            }
            return item;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " needs a no-argument constructor", e);
        }
    }

    public static <T> ArrayList<T> getArrayList(JSONArray array, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            Object o = array.opt(i);
            @SuppressWarnings("unchecked")
            T v = (T) convert(o, type, type);
            if (v != null) list.add(v);
        }
        return list;
    }

    private static Object convert(Object v, Class<?> t, Type generic) {
        if (v == null || v == JSONObject.NULL) return null;
        if (t == String.class) return String.valueOf(v);
        if (t == int.class || t == Integer.class) return v instanceof Number ? ((Number) v).intValue() : parseInt(v);
        if (t == long.class || t == Long.class) return v instanceof Number ? ((Number) v).longValue() : (long) parseDouble(v);
        if (t == double.class || t == Double.class) return v instanceof Number ? ((Number) v).doubleValue() : parseDouble(v);
        if (t == float.class || t == Float.class) return v instanceof Number ? ((Number) v).floatValue() : (float) parseDouble(v);
        if (t == boolean.class || t == Boolean.class) {
            if (v instanceof Boolean) return v;
            if (v instanceof Number) return ((Number) v).intValue() != 0;
            return "true".equalsIgnoreCase(String.valueOf(v)) || "1".equals(String.valueOf(v));
        }
        if (List.class.isAssignableFrom(t) && v instanceof JSONArray) {
            Class<?> item = Object.class;
            if (generic instanceof ParameterizedType) {
                Type a = ((ParameterizedType) generic).getActualTypeArguments()[0];
                if (a instanceof Class) item = (Class<?>) a;
                else if (a instanceof java.lang.reflect.WildcardType) {
                    Type[] up = ((java.lang.reflect.WildcardType) a).getUpperBounds();
                    if (up.length > 0 && up[0] instanceof Class) item = (Class<?>) up[0];
                }
            }
            ArrayList<Object> list = new ArrayList<>();
            JSONArray arr = (JSONArray) v;
            for (int i = 0; i < arr.length(); i++) {
                Object o = item == Object.class ? arr.opt(i) : convert(arr.opt(i), item, item);
                if (o != null) list.add(o);
            }
            return list;
        }
        if (v instanceof JSONObject && !t.isPrimitive() && t != Object.class) return getPublicFiled((JSONObject) v, t);
        return t.isInstance(v) ? v : null;
    }

    private static int parseInt(Object v) {
        return (int) parseDouble(v);
    }

    private static double parseDouble(Object v) {
        try {
            return Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
