/*
 * Reflection helpers behind JsonModel, JList and JSet. Each field or element type is chosen by
 * switching on the hashCode of its class name, so primitive and boxed forms share one branch, and
 * anything else falls through to checks for JsonModel subclasses and the exact JList or JSet
 * classes. Per-field errors in serializeField and deserializeField are caught and logged, so the
 * other fields are still processed. Nested data recurses: createObject calls parseJson, which
 * calls deserializeField, which may call createObject, createList or createSet again.
 */
package com.hz.sdk.core.json;

import com.hz.sdk.core.utils.LogUtils2;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON工具方法类
 *
 */
public class JsonUtil {

    // hashCode() of the type names switched on below
	private static final int HASH_INT = 104431;
    private static final int HASH_FLOAT = 97526364;
    private static final int HASH_SHORT = 109413500;
    private static final int HASH_BYTE = 3039496;
    private static final int HASH_LONG = 3327612;
    private static final int HASH_DOUBLE = -1325958191;
    private static final int HASH_BOOLEAN = 64711720;
    private static final int HASH_STRING = 1195259493;
    private static final int HASH_JAVA_LANG_INTEGER = -2056817302;
    private static final int HASH_JAVA_LANG_FLOAT = -527879800;
    private static final int HASH_JAVA_LANG_SHORT = -515992664;
    private static final int HASH_JAVA_LANG_BYTE = 398507100;
    private static final int HASH_JAVA_LANG_LONG = 398795216;
    private static final int HASH_JAVA_LANG_DOUBLE = 761287205;
    private static final int HASH_JAVA_LANG_BOOLEAN = 344809556;

    /**
     * Returns the first type argument of the field's declared generic type, as Integer for
     * JList<Integer>. A raw JList or JSet field fails the ParameterizedType cast, and a wildcard
     * or parameterized argument fails the Class cast; the calling field method catches either
     * exception, so the field is neither written nor set.
     */
    protected static Class getElementType(Field field) {
        java.lang.reflect.Type rt = field.getGenericType();
        ParameterizedType pt = (ParameterizedType) rt;
        java.lang.reflect.Type[] tp = pt.getActualTypeArguments();
        return ((Class) tp[0]);
    }

    /**
     * Element types come from generics, so only boxed names and java.lang.String can match, never
     * primitive names. Unsupported types add nothing. A non-object entry for an JsonModel
     * type adds null. Mismatched numbers read as 0, or NaN for float and double.
     */
    protected static void fillCollection(JSONArray array, Collection col, Class elementType) {
        int i = 0;
        for (; i < array.length(); ++i) {
            // The type switch is evaluated again for each element; an empty array adds nothing and
            // leaves col as it was.
            switch (elementType.getName().hashCode()) {
                case HASH_JAVA_LANG_INTEGER:
                    col.add(array.optInt(i));
                    break;

                case HASH_JAVA_LANG_FLOAT:
                    col.add((float) array.optDouble(i));
                    break;

                case HASH_JAVA_LANG_SHORT:
                    col.add((short) array.optInt(i));
                    break;

                case HASH_JAVA_LANG_BYTE:
                    col.add((byte) array.optInt(i));
                    break;

                case HASH_JAVA_LANG_LONG:
                    col.add(array.optLong(i));
                    break;

                case HASH_JAVA_LANG_DOUBLE:
                    col.add(array.optDouble(i));
                    break;

                case HASH_JAVA_LANG_BOOLEAN:
                    col.add(array.optBoolean(i));
                    break;

                case HASH_STRING:
                    col.add(array.optString(i));
                    break;

                default:
                    if (JsonModel.class.isAssignableFrom(elementType)) {
                        col.add(createObject(array.optJSONObject(i), elementType));
                    }
                    break;
            }
        }
    }

    /**
     * Returns null for a null array, or after logging when filling throws; otherwise a new JSet
     * with one entry per array element, or none for an unsupported element type.
     */
    protected static JSet createSet(JSONArray array, Class elementType) {
        if (array != null) {
            try {
                JSet set = new JSet<>();
                set.parseJson(array, elementType);
                return set;
            } catch (Throwable t) {
                LogUtils2.logError("<JSON> create new set: " + t);
                return null;
            }
        }
    	return null;
    }

    /**
     * Writes the field's current value under name. Null boxed numbers become 0 and a null Boolean
     * false, so a null Integer count is written as "count":0, while null strings, models, lists
     * and sets are written as JSONObject.NULL, keeping the key present. Fields of any other type
     * write no key.
     */
    protected static void serializeField(JSONObject json, String name, Object instance, Field field) {
        try {
            Object val = field.get(instance);
            switch (field.getType().getName().hashCode()) {
                case HASH_INT:
                case HASH_JAVA_LANG_INTEGER:
                    json.put(name, val == null ? 0 : val);
                    break;

                case HASH_FLOAT:
                case HASH_JAVA_LANG_FLOAT:
                    json.put(name, val == null ? 0 : val);
                    break;

                case HASH_SHORT:
                case HASH_JAVA_LANG_SHORT:
                    json.put(name, val == null ? 0 : val);
                    break;

                case HASH_BYTE:
                case HASH_JAVA_LANG_BYTE:
                    json.put(name, val == null ? 0 : val);
                    break;

                case HASH_LONG:
                case HASH_JAVA_LANG_LONG:
                    json.put(name, val == null ? 0 : val);
                    break;

                case HASH_DOUBLE:
                case HASH_JAVA_LANG_DOUBLE:
                    json.put(name, val == null ? 0 : val);
                    break;

                case HASH_BOOLEAN:
                case HASH_JAVA_LANG_BOOLEAN:
                    json.put(name, (val == null ? false : val));
                    break;

                case HASH_STRING:
                    json.put(name, val == null ? JSONObject.NULL : val);
                    break;

                default:
                    // The JsonModel check runs first; JList and JSet must match the field type
                    // exactly, and their element type comes from the field's generic declaration.
                    if (JsonModel.class.isAssignableFrom(field.getType())) {
                        json.put(name, val == null ? JSONObject.NULL : ((JsonModel) val).toJson());
                    } else if (JList.class.equals(field.getType())) {
                        json.put(name, val == null ? JSONObject.NULL : ((JList) val).toJson(getElementType(field)));
                    } else if (JSet.class.equals(field.getType())) {
                        json.put(name, val == null ? JSONObject.NULL : ((JSet) val).toJson(getElementType(field)));
                    }
                    break;
            }
        } catch (Throwable t) {
            LogUtils2.logError("<JSON> serialized objects: " + t);
        }
    }

    /**
     * Instantiates elementType through its no-argument constructor, so a class without an
     * accessible one, or an abstract class, logs and yields null. A null json yields null without
     * logging.
     */
    protected static JsonModel createObject(JSONObject json, Class elementType) {
        if(json != null ){
        	try {
                JsonModel obj = (JsonModel) elementType.newInstance();
                obj.parseJson(json);
                return obj;
            } catch (Throwable t) {
                LogUtils2.logError("<JSON> create new object: " + t);
            }
        }
        return null;
    }

    /**
     * Sets the field from source[name], treating an absent key like a mismatched one: integer
     * fields become 0, float and double NaN, booleans false, and model, list and set fields null.
     * Only String fields keep their old value when the key is absent or JSON null. A final or
     * inaccessible field throws, which is logged and leaves the field unchanged.
     */
    protected static void deserializeField(JSONObject source, String name, Object instance, Field field) {
        try {
            switch (field.getType().getName().hashCode()) {
                case HASH_INT:
                case HASH_JAVA_LANG_INTEGER:
                    field.set(instance, source.optInt(name));
                    break;

                case HASH_FLOAT:
                case HASH_JAVA_LANG_FLOAT:
                    field.set(instance, (float) source.optDouble(name));
                    break;

                case HASH_SHORT:
                case HASH_JAVA_LANG_SHORT:
                    // The cast keeps the low 16 bits with no range check, so 70000 is stored as
                    // 4464; the byte case below wraps the same way, 300 becoming 44.
                    field.set(instance, (short) source.optInt(name));
                    break;

                case HASH_BYTE:
                case HASH_JAVA_LANG_BYTE:
                    field.set(instance, (byte) source.optInt(name));
                    break;

                case HASH_LONG:
                case HASH_JAVA_LANG_LONG:
                    field.set(instance, source.optLong(name));
                    break;

                case HASH_DOUBLE:
                case HASH_JAVA_LANG_DOUBLE:
                    field.set(instance, source.optDouble(name));
                    break;

                case HASH_BOOLEAN:
                case HASH_JAVA_LANG_BOOLEAN:
                    field.set(instance, source.optBoolean(name));
                    break;

                case HASH_STRING:
                    if (!source.isNull(name)) {
                        field.set(instance, source.optString(name));
                    }
                    break;

                default:
                    // A key holding the wrong JSON type reads as null through optJSONObject or
                    // optJSONArray, so the field is cleared.
                    if (JsonModel.class.isAssignableFrom(field.getType())) {
                        field.set(instance, createObject(source.optJSONObject(name), field.getType()));
                    } else if (JList.class.equals(field.getType())) {
                        field.set(instance, createList(source.optJSONArray(name), getElementType(field)));
                    } else if (JSet.class.equals(field.getType())) {
                        field.set(instance, createSet(source.optJSONArray(name), getElementType(field)));
                    }
                    break;
            }
        } catch (Throwable t) {
            LogUtils2.logError("<JSON> Deserialize object: " + t);
        }
    }

    /**
     * Same contract as createSet: null for a null array or a thrown error, otherwise a new JList
     * filled element by element.
     */
    protected static JList createList(JSONArray array, Class elementType) {
        if (array != null) {
            try {
                JList list = new JList<>();
                list.parseJson(array, elementType);
                return list;
            } catch (Throwable t) {
                LogUtils2.logError("<JSON> create new list: " + t);
                return null;
            }
        }
        return null;
    }

    /**
     * Boxed values and strings are put as they are, and other unsupported types are skipped.
     * Elements of an JsonModel type must be non-null, since toJson is called on each and
     * nothing here catches the exception.
     */
    protected static void serializeCollection(JSONArray array, Collection col, Class elementType) {
        for (Object e : col) {
            switch (elementType.getName().hashCode()) {
                case HASH_JAVA_LANG_INTEGER:
                case HASH_JAVA_LANG_FLOAT:
                case HASH_JAVA_LANG_SHORT:
                case HASH_JAVA_LANG_BYTE:
                case HASH_JAVA_LANG_LONG:
                case HASH_JAVA_LANG_DOUBLE:
                case HASH_JAVA_LANG_BOOLEAN:
                case HASH_STRING:
                    // JSONArray.put stores the boxed value itself, so numbers and booleans stay
                    // JSON numbers and booleans rather than strings.
                    array.put(e);
                    break;

                default:
                    if (JsonModel.class.isAssignableFrom(elementType)) {
                        array.put(((JsonModel) e).toJson());
                    }
                    break;
            }
        }
    }

    /**
     * A model parsed from JSON text (JsonUtils2.fromJsonObject); null when it cannot be parsed.
     */
    public static <T extends JsonModel> T fromJson(String json, Class<T> cls) {
        return JsonUtils2.fromJsonObject(json, cls);
    }

    /**
     * The model as JSON text.
     */
    public static <T extends JsonModel> String toJson(T model) {
        // A null model makes toJsonObject return null, and toString on it then throws
        // NullPointerException, which nothing here catches.
        return JsonUtils2.toJsonObject(model).toString();
    }
}
