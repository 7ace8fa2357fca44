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
}
