/*
 * OkHttp interceptor that reports failed calls by URL through UrlReportUtils and hands the
 * response on unchanged. Transport exceptions are reported with a numeric kind and rethrown. When
 * a response arrives, its body is read from a copy and parsed as BaseResultBean, and an empty body
 * or a set error flag is reported as a business error.
 */
package com.hz.wzsdk.common.http;

import android.text.TextUtils;

import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.HttpException;

/**
 * 接口异常上报
 */
public class ResponseErrorInterceptor implements Interceptor {

    /**
     * Set only by the catch below. The exception that gets rethrown is taken from a per-call
     * local instead.
     */
    private Exception lastException;
    public int mode = 0;

    private final Charset utf8Charset = Charset.forName("UTF-8");

    public ResponseErrorInterceptor(int mode) {
        this.mode = mode;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        Exception failure = null;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            this.lastException = e;
            failure = e;
            if (e instanceof HttpException) {
                if (null != request) {
                    UrlReportUtils.reportUrlError(request.url().toString(), "", 1);
                }
            } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
                if (null != request) {
                    UrlReportUtils.reportUrlError(request.url().toString(), "", 2);
                }
            } else if (e instanceof InterruptedIOException) {
                if (null != request) {
                    UrlReportUtils.reportUrlError(request.url().toString(), "", 3);
                }
            }
        }
        // 拦截器必须返回一个response
        if (null == response) {
            // An IOException is rethrown as is; any other failure, such as a RuntimeException from
            // a later interceptor, surfaces as a bare IOException without its cause.
            if (failure != null && failure instanceof IOException) {
                throw (IOException) failure;
            }
            throw new IOException();
        }
        try {
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // 请求数据全部
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.getBuffer();
            Charset charset = utf8Charset;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // The content type's charset is used when present, UTF-8 otherwise.
                    charset = contentType.charset(utf8Charset);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }

            }
            String result = buffer.clone().readString(charset);
            if (TextUtils.isEmpty(result)) {
                UrlReportUtils.reportBizError(request.url().toString(), "-1", "无响应内容", "", "");
            } else {
                BaseResultBean resultBean = GsonUtils.fromJson(result, BaseResultBean.class);
                if (null != resultBean && resultBean.getError()) {
                    UrlReportUtils.reportBizError(request.url().toString(), resultBean.getErrCode(), resultBean.getMsg(), "", "");
                }
            }
        } catch (Exception e) {
            // Any failure while inspecting, such as a missing body or text that is not JSON, is
            // only printed; the response is still returned.
            e.printStackTrace();
        }
        // return 的是一个 response 对象
        return response;
    }


}
