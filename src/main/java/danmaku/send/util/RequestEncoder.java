package danmaku.send.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Writes a request object as JSON: its public instance fields under their names; null gives "".
 */
public class RequestEncoder {

    public String encode(Object request) {
        if (request == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        for (Field field : request.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                json.put(field.getName(), field.get(request));
            } catch (IllegalAccessException | JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }
}
