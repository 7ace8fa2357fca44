/*
 * Activity that receives the result of a Douyin open-SDK call: onCreate hands the launching intent
 * to DouYinOpenApi.handleIntent, which calls back onResp or onErrorIntent. Both look up the
 * callback registered on DouYinManager at that moment, report the outcome through it and finish
 * the activity.
 */
package com.hz.wzsdk.core.douyin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {
    DouYinOpenApi openApi;
    private DouYinCallback callback;
    @Override
    public void onResp(BaseResp resp) {
        // Fetched for each response, so whichever callback was set last gets the result; with no
        // callback the result is dropped, but the activity still finishes.
        callback = DouYinManager.getInstance().getCallback();
        // Only an OpenRecord.Response is judged by errorCode, and only 20000 counts as success;
        // any other response type is a failure, with errorCode -2 getting a separate message from
        // all other codes.
        if (resp instanceof OpenRecord.Response){
            if (resp.errorCode == 20000){
                if (callback!= null){
                    callback.onSuccess();
                }
            }else {
                if (callback!= null){
                    callback.onFailure("发布失败");
                }
            }
        }else {
            if (callback!=null){
                if (resp.errorCode == -2){
                    callback.onFailure("已取消发布");
                }else {
                    callback.onFailure("暂未开放抖音推广，请下载玩赚部落进行推广");
                }
            }
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onErrorIntent(Intent intent) {
        // The callback is read from the shared static slot, as in onResp.
        callback = DouYinManager.getInstance().getCallback();
        if (callback != null){
            callback.onFailure("跳转错误");
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openApi = DouYinOpenApiFactory.create(this);
        openApi.handleIntent(getIntent(), this);
    }
}
