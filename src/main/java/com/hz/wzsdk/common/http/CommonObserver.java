package com.hz.wzsdk.common.http;

import android.text.TextUtils;

import com.hz.sdk.core.utils.LogUtils2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The observer every API call subscribes: a value goes to onSuccess, an error to onFail with its
 * message. Subclasses override what they need and call super.
 */
public abstract class CommonObserver<T> implements Observer<T> {

    private static final String TAG = "httplog";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        LogUtils2.logError(TAG, "<HTTP> request fail: " + e);
        onException(reasonOf(e));
        String msg = e == null ? null : e.getMessage();
        onFail(TextUtils.isEmpty(msg) ? "网络请求失败" : msg);
    }

    @Override
    public void onComplete() {
    }

    public void onSuccess(T t) {
    }

    public void onFail(String msg) {
    }

    /**
     * The kind of a failed request, told before onFail.
     */
    public void onException(ExceptionReason reason) {
    }

    public enum ExceptionReason {
        /** the answer could not be parsed */
        PARSE_ERROR,
        /** the server answered an HTTP error */
        BAD_NETWORK,
        /** no connection to the server */
        CONNECT_ERROR,
        /** the request timed out */
        CONNECT_TIMEOUT,
        UNKNOWN_ERROR
    }

    private static ExceptionReason reasonOf(Throwable e) {
        if (e instanceof java.net.SocketTimeoutException || e instanceof java.io.InterruptedIOException) {
            return ExceptionReason.CONNECT_TIMEOUT;
        }
        if (e instanceof java.net.ConnectException || e instanceof java.net.UnknownHostException) {
            return ExceptionReason.CONNECT_ERROR;
        }
        if (e instanceof retrofit2.HttpException) {
            return ExceptionReason.BAD_NETWORK;
        }
        if (e instanceof com.google.gson.JsonParseException || e instanceof org.json.JSONException) {
            return ExceptionReason.PARSE_ERROR;
        }
        return ExceptionReason.UNKNOWN_ERROR;
    }
}
