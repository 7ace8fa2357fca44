/*
 * Stand-in for the Douyin open SDK (BaseContactsRequest): the base of a contacts request that
 * reaches the app in a Bundle.
 */
package com.bytedance.sdk.open.aweme.api.api;

import com.bytedance.sdk.open.aweme.common.BaseModel;

public abstract class BaseContactsRequest extends BaseModel.Request {
}
