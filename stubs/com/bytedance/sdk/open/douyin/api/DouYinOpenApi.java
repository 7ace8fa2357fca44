/*
 * Stand-in for the Douyin open SDK (DouYinOpenApi): what the app asks of the Douyin app.
 */
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

public interface DouYinOpenApi {

    boolean isAppInstalled();

    boolean isSupportOpenRecordPage();

    boolean openRecordPage(OpenRecord.Request request);

    /** Hands what the Douyin app sent in the intent to the handler; false when the intent carries none. */
    boolean handleIntent(Intent intent, IApiEventHandler handler);
}
