/*
 * Converts between JSON text, maps and plain objects by reflection, using org.json. parseJson
 * turns a JSON object string into a map of its top-level entries. objectToJson reads an object's
 * fields, turns nested values that are not simple into maps through collectSimpleFields, and
 * writes the result as a JSON object. fromMap builds an instance and passes each map entry to a
 * matching public setter, after castToFieldType has adjusted numbers. findField and isSimpleType
 * are the lookups these paths share, and field details are printed to standard output as they are
 * read.
 */
package app.sdk.core.json;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil2 {  // 由json字符串得到一个map

    /**
     * Only the outer object is unpacked: nested values stay as the org.json objects that get
     * returns. Text that is not a valid JSON object yields null after its stack trace is printed.
     */
    public static Map<String, Object> parseJson(String jsonString) {

        long start = System.currentTimeMillis();

        Map<String,Object> result;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
            // 获得一个json对象里面所有的键
            Iterator<String> keys = jsonObject.keys();
            result = new HashMap<>();

            // 一一装入map集合当中
            while(keys.hasNext()) {
                // 由于在json字符串里面键都是字符串对象，所以我们可以直接强制转化为String
                String key = keys.next();
                // 由一个key可以获得一个object型的值
                Object value = jsonObject.get(key);
                result.put(key, value);
            }

            long end = System.currentTimeMillis();
            return result;

        } catch (JSONException e) {
            e.printStackTrace();
            long end = System.currentTimeMillis();

            return null;
        }

    }


    /**
     * Matches the field type's name in both boxed and primitive form and parses the value's
     * toString. For example, the JSON number 5 (an Integer) bound for a long field becomes 5L, and
     * other target types pass through unchanged. A non-numeric string bound for a numeric field
     * throws NumberFormatException.
     */
    private static Object castToFieldType(Object value, Class<?> fieldType) {
        if (Long.class.getName().equals(fieldType.getName()) || long.class.getName().equals(fieldType.getName())) {
            value = Long.parseLong(value.toString());
        } else if (Integer.class.getName().equals(fieldType.getName()) || int.class.getName().equals(fieldType.getName())) {
            value = Integer.parseInt(value.toString());
        } else if (Float.class.getName().equals(fieldType.getName()) || float.class.getName().equals(fieldType.getName())) {
            value = Float.parseFloat(value.toString());
        } else if (Double.class.getName().equals(fieldType.getName()) || double.class.getName().equals(fieldType.getName())) {
            value = Double.parseDouble(value.toString());
        }
        return value;
    }

    /**
     * Reads only the fields declared by the object's runtime class, not inherited ones, and skips
     * static and null-valued fields. A null object gives "{}". If reflection fails partway, the
     * fields gathered so far are still written.
     */
    public static String objectToJson(Object object) {


        if(null == object) {
            return "{}";
        }

        HashMap<String,Object> result = new HashMap<>();

        try {
            Class<?> class1 = Class.forName(object.getClass().getName());
            Field[] fields = class1.getDeclaredFields();

            for(Field f : fields) {
                // setAccessible lets the f.get calls below read private fields.
                f.setAccessible(true);
            }

            for(Field f : fields) {

                if(!Modifier.isStatic(f.getModifiers())){ //排除掉 static的 field
                    //获取field的名字
                    String type = f.toString();
                    // Field.toString ends with the declaring class name, a dot and the field name,
                    // so the text after the last dot is the bare name; "...SdkPreferences.appKey"
                    // gives "appKey".
                    String name = type.substring(f.toString().lastIndexOf(".")+1);

                    //获取field的值
                    Object value = f.get(object);
                    if(null != value) {
                        //成员变量的value 暂定有两种: isSimpleType()定义的类型 和 其他类型
                        String valueClassName = value.getClass().getName();
                        // f.get returns primitive fields boxed, so int or boolean fields count as
                        // simple. Any other value, such as a Short or a nested object, is replaced
                        // by a map of its own simple fields.
                        if( !isSimpleType(valueClassName) ){ //成员变量value不是最基本类型
                            //其他类型 -> 内部类型的简单类型字段
                            //递归获取成员变量的简单类型字段
                            Map simpleFields = collectSimpleFields(valueClassName, value);
                            //插入到新的 HashMap 等待进行 json化
                            result.put(name,simpleFields);

                        }else{//成员变量value 是 最基本的类型，直接添加
                            result.put(name,f.get(object));
                        }

                        System.out.println(f.toString()+"---"+name+" ->>\t"+f.get(object).getClass().getName());
                    }
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException e) {//IllegalAccessException f.get(object)
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject(result);
        return jsonObject.toString();

    }


    /**
     * Needs a class with an accessible no-argument constructor, and returns a fresh, untouched
     * instance for a null or empty map. Each key becomes a setter name by upper-casing its first
     * letter, so "userId" becomes "setUserId". Keys with no matching field in the class or its
     * superclasses are skipped, and an empty-string key throws from substring.
     */
    public static <T> T fromMap(Map<String, Object> map, Class<?> type) throws IllegalAccessException, InstantiationException {

        Object instance = type.newInstance();
        if (map == null || map.isEmpty() || map.size() == 0) {
            return (T) instance;
        }

        for (Map.Entry<String, Object> entry : map.entrySet()) {

            String key = entry.getKey();
            Object value = entry.getValue();

            String setterName = "set" + key.substring(0, 1).toUpperCase() + key.substring(1);

            Field field = findField(type, key);
            if (field == null) {
                continue;
            }

            // 进行类型转型
            value = castToFieldType(value, field.getType());

            // The setter is looked up among public methods, with the exact field type as its
            // parameter; for a primitive field, invoke unboxes the boxed value. A failure here,
            // such as a missing setter or a type mismatch, is swallowed and the entry stays unset.
            // A failed numeric parse just before the try instead propagates out of fromMap.
            try {
                Method setter = type.getMethod(setterName, new Class[] { field.getType() });
                setter.invoke(instance, value);
            } catch (Exception e) {

            }

        }

        return (T) instance;

    }

    /**
     * Walks up from clazz through its superclasses, comparing declared field names, private ones
     * included, and returns null once Object is reached.
     */
    private static Field findField(Class<?> clazz, String fieldName) {
        // 已经递归到根目录
        if (Object.class.getName().equals(clazz.getName())) {
            return null;
        }
        Field[] fields = clazz.getDeclaredFields();

        for (Field field : fields) {

            // 名称相等直接返回
            if (field.getName().equals(fieldName)) {
                return field;
            }

        }

        // 获取父类
        Class<?> superClass = clazz.getSuperclass();
        // 递归
        if (superClass != null) {
            return findField(superClass, fieldName);
        }

        return null;
    }

    /**
     * Exactly six boxed or String class names count as simple; any other name, including
     * java.lang.Short or a primitive type name, returns false.
     */
    public static boolean isSimpleType(String FiledTypeName){
        switch (FiledTypeName){
            case "java.lang.Integer":
            case "java.lang.Boolean":
            case "java.lang.Long":
            case "java.lang.String":
            case "java.lang.Float":
            case "java.lang.Double":
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns a map of the object's declared fields whose values are of a simple type; unlike
     * objectToJson, static fields are included here. Null values are skipped, and an exception
     * leaves the map as filled so far.
     */
    public static Map collectSimpleFields(String className,Object object) {

        HashMap<String,Object> result = new HashMap<>();

        try {//获取接下来的类
            Class<?> class1 = Class.forName(className);
            Field[] fields = class1.getDeclaredFields();
            for(Field f : fields) {
                f.setAccessible(true);
            }

            System.out.println("-----------------"+className+"-----------------");
            for (Field f : fields) {

                //获取field的名字
                String type = f.toString();
                String name2 = type.substring(f.toString().lastIndexOf(".")+1);

                //获取field的值
                Object value = f.get(object);
                if(null == value) {
                    continue;
                }
                String valueClassName = value.getClass().getName();

                if( !isSimpleType(valueClassName) ){
                    //其他类型 -> 内部类型的简单类型字段；嵌套结果不合并到 result
                    collectSimpleFields(valueClassName, value);

                }else{
                    //成员变量value 是 最基本的类型，直接添加
                    result.put(name2, f.get(object));
                }

                System.out.println(f.toString()+"---"+name2+" ->>\t"+f.get(object).getClass().getName());
            }
        } catch (ClassNotFoundException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return result;
    }
}
