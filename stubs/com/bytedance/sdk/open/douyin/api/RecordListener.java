/*
 * Stand-in for the Douyin open SDK (RecordListener): the shooting-page request (type 5), read from
 * its Bundle.
 */
package com.bytedance.sdk.open.douyin.api;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.api.api.BaseRecordListener;

public class RecordListener extends BaseRecordListener {

    public RecordListener(Bundle bundle) {
        fromBundle(bundle);
    }

    @Override
    public int getType() {
        return 5;
    }
}
