/*
 * JSON model of one event whose parameters and time are both carried as strings.
 */
package com.hz.stat.bean;

import com.hz.sdk.core.json.JsonField;
import com.hz.sdk.core.json.JsonModel;

public class EventStat extends JsonModel {
    @JsonField(name = "eventKey")
    public String eventKey;
    @JsonField(name = "eventParam")
    public String eventParam;
    @JsonField(name = "eventTime")
    public String eventTime;
}
