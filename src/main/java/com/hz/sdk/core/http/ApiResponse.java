/*
 * Maps the server's JSON envelope keys errCode, msg, obj and error onto Java fields through
 * JsonField annotations, for JsonUtils2 to fill.
 */
package com.hz.sdk.core.http;

import com.hz.sdk.core.json.JsonField;
import com.hz.sdk.core.json.JsonModel;

public class ApiResponse extends JsonModel {

    @JsonField(name = "errCode") public String errorCode;
    @JsonField(name = "msg") public String message;
    @JsonField(name = "obj") public String data;
    @JsonField(name = "error") public boolean error;
}
