package com.hz.stat.bean;

import com.hz.sdk.core.json.JsonField;

/**
 * A custom event extended with a time type, a duration and a tag, each serialized under the JSON
 * key of the same name.
 */
public class CustomEventDetailsInfo extends CustomEventInfo {

    @JsonField(name = "timeType")
    public int timeType;
    @JsonField(name = "duration")
    public long duration;
    @JsonField(name = "eventTag")
    public String eventTag;
}
