package com.hz.ad.sdk.report.model;

import com.hz.sdk.core.json.JsonField;
import com.hz.sdk.core.json.JsonModel;

/**
 * One ad error record: a load failure (level 0) or a later ad error (level 1), as AdEventReporter
 * fills it for AdDispatcher.
 */
public class AdErrorInfo extends JsonModel {
    @JsonField(name = "errorType")
    public String errorType;
    @JsonField(name = "errorCode")
    public String errorCode;
    @JsonField(name = "errorMsg")
    public String errorMsg;
    @JsonField(name = "placeId")
    public String placeId;
    @JsonField(name = "adProvider")
    public String adProvider;
    @JsonField(name = "adSpaceType")
    public String adSpaceType;
    @JsonField(name = "adSource")
    public String adSource;
    @JsonField(name = "time")
    public long time;
    @JsonField(name = "errorLevel")
    public int errorLevel;
}
