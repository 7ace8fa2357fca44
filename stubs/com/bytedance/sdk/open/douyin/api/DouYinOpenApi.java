/*
 * Stand-in for the Douyin open SDK (DouYinOpenApi): what the app asks of the Douyin app.
 */
package com.bytedance.sdk.open.douyin.api;

import com.bytedance.sdk.open.douyin.model.OpenRecord;

public interface DouYinOpenApi {

    boolean isAppInstalled();

    boolean isSupportOpenRecordPage();

    boolean openRecordPage(OpenRecord.Request request);
}
