/*
 * Stand-in for the Douyin open SDK (BaseReq): a request the Douyin app hands to the entry activity.
 */
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
}
