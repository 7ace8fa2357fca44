/*
 * Stand-in for the Douyin open SDK (EventListener): hears a shooting-page request or its response.
 */
package com.bytedance.sdk.open.aweme.common.handler;

import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

public interface EventListener {
    void onRecordRequest(OpenRecord.Request request);

    void onRecordResponse(BaseResp response);
}
