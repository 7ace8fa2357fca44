package app.reader.params;

import java.util.Map;

import org.json.JSONObject;

/** Turns the values of a host command into the JSON text the reader reads them from. */
public class ParamBuilder {

    public String build(Map<String, Object> params) {
        return new JSONObject(params).toString();
    }
}
