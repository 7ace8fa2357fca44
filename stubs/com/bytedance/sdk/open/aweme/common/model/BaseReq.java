/*
 * Stand-in for the Douyin open SDK (BaseReq): a request the Douyin app hands to the entry activity
 * (a Bundle-borne request of the SDK).
 */
package com.bytedance.sdk.open.aweme.common.model;

import com.bytedance.sdk.open.aweme.common.BaseModel;

public abstract class BaseReq extends BaseModel.Request {
}
