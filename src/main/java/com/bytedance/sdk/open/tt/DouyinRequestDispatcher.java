/*
 * Builds a typed request from a Bundle according to the request type and hands it to the callback,
 * but only when that request's checkArgs passes. The return value is true only when the callback
 * was invoked.
 */
package com.bytedance.sdk.open.tt;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.api.api.BaseContactsRequest;
import com.bytedance.sdk.open.aweme.api.api.BaseRecordListener;
import com.bytedance.sdk.open.aweme.api.handler.RequestCallback;
import com.bytedance.sdk.open.aweme.api.handler.RequestListener;
import com.bytedance.sdk.open.douyin.api.ContactsRequest;
import com.bytedance.sdk.open.douyin.api.RecordListener;

public class DouyinRequestDispatcher implements RequestListener {

    /**
     * 按请求类型从 Bundle 解析请求，校验通过后交给回调处理
     */
    @Override
    public boolean dispatch(int type, Bundle params, RequestCallback callback) {
        // A null Bundle or callback is rejected before any request object is built.
        if (params == null || callback == null) return false;
        if (type == 5) {
            BaseRecordListener mRecordlistener = new RecordListener(params);
            // If the arguments are invalid, the callback is never called.
            if(mRecordlistener.checkArgs()){
                callback.onRecordRequest(mRecordlistener);
                return true;
            }
            return false;
        }else if (type == 6) {
            BaseContactsRequest contactRequest = new ContactsRequest(params);
            if(contactRequest.checkArgs()){
                callback.onContactsRequest(contactRequest);
                return true;
            }
            return false;
        }
        // Types other than 5 and 6 are not handled.
        return false;
    }
}
