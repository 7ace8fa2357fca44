/*
 * Base for presenters bound to a BaseView: it holds the view, forwards toasts and activity
 * launches, and runs Observables through HttpClient. Work only starts while a view is attached.
 * dispose() cancels the subscriptions collected in disposables and detaches the view, so later
 * execute and requestData calls do nothing.
 */
package com.hz.wzsdk.common.base;

import android.content.Intent;
import android.os.Bundle;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class BasePresenter<V extends BaseView> {

    /**
     * Filled by requestData's subscriber; dispose() cancels every entry that is still active.
     */
    public final Set<Disposable> disposables = new HashSet<>();

    protected V view;

    public void setView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public void toast(String text) {
        ToastUtils.toast(text);
    }

    public void toast(int res) {
        ToastUtils.toast(res);
    }

    public void dispose() {
        if(null != disposables && !disposables.isEmpty()){
            for (Disposable disposable : disposables) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }

        // With the view cleared, execute and requestData return early from here on.
        view = null;
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        try {
            Intent intent = new Intent();
            // Starting an activity from a context that may not be an Activity requires NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(XUtil.getContext(), cls);
            if (extras != null) {
                intent.putExtras(extras);
            }
            XUtil.getContext().startActivity(intent);
        } catch (Throwable throwable) {


        }

    }

    public <T> void execute(Observable<T> observable, Observer observer) {
        // Without a view the request is dropped silently and nothing is subscribed.
        if(null == view) return;
        HttpClient.INSTANCE.execute(observable, observer);
    }

    public <T> void requestData(Function0<T> invoke, Function1<T, Unit> observer) {
        if(null == view) return;
        // invoke runs once HttpClient subscribes; a null result emits nothing, so the callback is
        // not called.
        Observable<T> observable  =  Observable.create(e -> {
            T data = invoke.invoke();
            if(null != data){
                e.onNext(data);
            }
        });

        HttpClient.INSTANCE.execute(observable, new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Recorded so that dispose() can cancel this request if the presenter is torn down
                // first.
                disposables.add(d);
            }

            @Override
            public void onNext(T t) {
                observer.invoke(t);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * These pass straight through to HttpClient's service factories.
     */
    public <T> T getService(Class<T> cls){
        return HttpClient.INSTANCE.getService(cls);
    }

    public <T> T getFileService(Class<T> cls){
        return HttpClient.INSTANCE.getFileService(cls);
    }

    public <T> T getCustomService(String url, Class<T> cls){
        return HttpClient.INSTANCE.getCustomService(url, cls);
    }
}
