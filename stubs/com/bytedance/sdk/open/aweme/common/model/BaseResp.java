/*
 * Stand-in for the Douyin open SDK (BaseResp): a response the Douyin app hands back, with its
 * error code and message (a Bundle-borne response of the SDK).
 */
package com.bytedance.sdk.open.aweme.common.model;

import com.bytedance.sdk.open.aweme.common.BaseModel;

public abstract class BaseResp extends BaseModel.Response {
}
