/*
 * JSON model carrying only the device identifier, under the key deviceId.
 */
package com.hz.stat.bean;

import com.hz.sdk.core.json.JsonField;
import com.hz.sdk.core.json.JsonModel;

public class DeviceInfo extends JsonModel {
    @JsonField(name = "deviceId")
    public String deviceId;
}
