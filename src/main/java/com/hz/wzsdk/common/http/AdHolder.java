/*
 * OkHttp interceptor that swaps each outgoing request body for its encrypted, URL-encoded form
 * before the call proceeds. Some requests pass through untouched: those carrying a non-empty
 * marker header, whose name comes from ContentConfig, and those with no body. Otherwise the body
 * text goes through HttpParamsUtils.encryptData, and the rebuilt request keeps its method.
 */
package com.hz.wzsdk.common.http;

import android.text.TextUtils;

import com.hz.sdk.core.utils.Logger2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 接口数据请求加密拦截器
 *
 */
public class AdHolder implements Interceptor {
    public static final String TAG = "DataEncryptInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request.Builder builder = chain.request().newBuilder();
        String notNeedEncrypt = builder.build().header(ContentConfig.mBaseFinalBean.getRequest_not_need_encrypt());
        if (!TextUtils.isEmpty(notNeedEncrypt)) {
            return chain.proceed(builder.build());
        } else {
            final RequestBody requestBody = builder.build().body();
            if (null == requestBody) {
                return chain.proceed(builder.build());
            }
            final Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            String content = buffer.readUtf8();
            buffer.close();
            // The replacement is always labelled JSON in UTF-8, whatever type the original body
            // declared.
            final MediaType contentType = MediaType.parse("application/json; charset=utf-8");
            Logger2.logDebug(TAG, "intercept: " + content + "\n KEY: " + HttpParamsUtils.getAppIdWithPackage());
            // Null params to encryptPayload means no skType entry is added here; the mode is
            // recorded only through WZParameterUtils.
            RequestBody body = RequestBody.create(contentType, URLEncoder.encode(HttpParamsUtils.encryptData(content), "utf-8"));
            return chain.proceed(builder.build()
                    .newBuilder()
                    .method(builder.build().method(), body)
                    .removeHeader(ContentConfig.mBaseFinalBean.getRequest_not_need_encrypt())
                    .build());
        }
    }
}
