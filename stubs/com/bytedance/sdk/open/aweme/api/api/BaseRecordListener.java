/*
 * Stand-in for the Douyin open SDK (BaseRecordListener): the base of a shooting-page request that
 * reaches the app in a Bundle.
 */
package com.bytedance.sdk.open.aweme.api.api;

import com.bytedance.sdk.open.aweme.common.BaseModel;

public abstract class BaseRecordListener extends BaseModel.Request {
}
