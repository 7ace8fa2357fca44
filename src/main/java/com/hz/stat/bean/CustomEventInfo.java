/*
 * JSON model of a custom event: its key, a list of string key/value parameters and a timestamp.
 */
package com.hz.stat.bean;

import com.hz.sdk.core.json.JList;
import com.hz.sdk.core.json.JsonField;
import com.hz.sdk.core.json.JsonModel;

public class CustomEventInfo extends JsonModel {
    @JsonField(name = "eventKey")
    public String eventKey;
    /**
     * The Java field name is plural, but the JSON key is the singular eventParam.
     */
    @JsonField(name = "eventParam")
    public JList<CustomEventParam> eventParams;
    @JsonField(name = "timeStamp")
    public long timeStamp;

    public static class CustomEventParam extends JsonModel {
        @JsonField(name = "paramKey")
        public String paramKey;
        @JsonField(name = "paramValue")
        public String paramValue;
    }
}
