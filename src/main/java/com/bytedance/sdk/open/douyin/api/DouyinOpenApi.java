package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.api.AdUrlClickListener;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.EventListener;
import com.bytedance.sdk.open.aweme.share.ShareTypes;
import com.bytedance.sdk.open.douyin.ApiEvents;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

/**
 * 抖音开放平台OpenApi
 */
public interface DouyinOpenApi {

    /**
     * Takes the same OpenRecord.Request type that OpenApiDispatcher builds from a type 7 bundle
     * and hands to onRecordRequest.
     */
    boolean startRecord(OpenRecord.Request request);

    boolean isAuthV1Supported();

    boolean isAuthV2Supported();

    boolean isAppSupportShareV1();

    boolean isAppSupportShareV2();

    boolean isAppInstalled();

    boolean isAppSupportAuthorization();

    boolean isAppSupportShare();

    boolean isRecordSupported();

    /**
     * Takes one version number, whereas isFeatureSupported takes major and minor as separate
     * values.
     */
    boolean isApiVersionSupported(int version);

    /**
     * 授权
     *
     * @param request 授权请求数据
     * @return 是否成功
     */
    boolean authorize(Authorization.Request request);

    /**
     * 设置请求的监听器
     *
     * @param listener {@link ApiEvents.RecordListener} 请求监听器
     * @return 是否成功
     */
    boolean setRecordListener(final ApiEvents.RecordListener listener);

    /**
     * 设置分享回调监听器
     *
     * @param callback 分享回调监听器
     */
    boolean setResponseListener(ShareTypes.DataRequest callback);

    /**
     * 处理意图
     *
     * @param intent   启动意图
     * @param listener 事件监听器
     * @return 是否成功
     */
    boolean handleIntent(Intent intent, EventListener listener);

    /**
     * 是否支持指定版本
     *
     * @param major 主版本号
     * @param minor 小版本号
     * @return 是否支持
     */
    boolean isFeatureSupported(int major, int minor);

    boolean isRecordApiAvailable();

    /**
     * 处理Url
     *
     * @param target 事件对象
     * @return 是否已处理
     */
    boolean handleAdUrlClick(AdUrlClickListener.AdTarget target);

}
