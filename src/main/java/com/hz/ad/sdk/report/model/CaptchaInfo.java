package com.hz.ad.sdk.report.model;

import com.hz.sdk.core.json.JsonField;
import com.hz.sdk.core.json.JsonModel;

/**
 * The server's answer to a reward-video check: a captcha (image and the word to find) or, once
 * passed, the sign that the stat records carry.
 */
public class CaptchaInfo extends JsonModel {
    @JsonField(name = "img")
    public String img;
    @JsonField(name = "word")
    public String word;
    @JsonField(name = "sign")
    public String sign;
    /** 1 when too many wrong answers were given: no more tries. */
    @JsonField(name = "errorType")
    public int errorType;
}
