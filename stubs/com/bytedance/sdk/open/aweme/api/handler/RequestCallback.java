/*
 * Stand-in for the Douyin open SDK (RequestCallback): hears a shooting-page or contacts request.
 */
package com.bytedance.sdk.open.aweme.api.handler;

import com.bytedance.sdk.open.aweme.api.api.BaseContactsRequest;
import com.bytedance.sdk.open.aweme.api.api.BaseRecordListener;

public interface RequestCallback {
    void onRecordRequest(BaseRecordListener request);

    void onContactsRequest(BaseContactsRequest request);
}
