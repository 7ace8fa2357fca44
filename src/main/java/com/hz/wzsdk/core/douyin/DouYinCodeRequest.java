/*
 * Request that sends a code to a fixed API path, with its single code parameter passed through
 * HttpParamsUtils.buildAesParams before sending.
 */
package com.hz.wzsdk.core.douyin;

import com.hz.sdk.core.http.BaseApiClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;

import java.util.HashMap;
import java.util.Map;

public class DouYinCodeRequest extends BaseApiClient {
  String code;
  public DouYinCodeRequest(String code) {
    this.code = code;
  }

  @Override
  public String getPath() {
    return "/cpl/ktz/api/ks/tk";
  }

  @Override
  public Map<String, Object> getParams() throws Throwable {
    Map<String, Object> params = new HashMap<>();
    params.put("code", code);
    return HttpParamsUtils.buildAesParams(params);
  }

}
