package com.hz.wzsdk.common.http;

import android.text.TextUtils;

import com.hz.sdk.core.SdkConstants;
import com.hz.wzsdk.common.hzfinal.ContentConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the API server. Request bodies pass through the encrypting
 * interceptor (AdHolder) and responses through the error reporter. The base URL is the one that
 * ApiConfig picked, else the first of ContentConfig's apiUrl list.
 */
public enum HttpClient {
    INSTANCE;

    private static final int TIMEOUT = 15;

    private static boolean hasNewVersion;

    private Retrofit retrofit;
    private Retrofit fileRetrofit;
    private String baseUrl;
    private final Map<String, Retrofit> customRetrofits = new ConcurrentHashMap<>();

    public static void setHasNewVersion(boolean has) {
        hasNewVersion = has;
    }

    public static boolean isHasNewVersion() {
        return hasNewVersion;
    }

    private static String defaultBaseUrl() {
        if (!TextUtils.isEmpty(SdkConstants.baseUrl)) {
            return SdkConstants.baseUrl;
        }
        String api = ContentConfig.mBaseFinalBean == null || ContentConfig.mBaseFinalBean.getUrlConstants() == null
                ? null : ContentConfig.mBaseFinalBean.getUrlConstants().getApiUrl();
        if (TextUtils.isEmpty(api)) {
            return "http://127.0.0.1/";
        }
        return api.split(",")[0];
    }

    private static String slash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    private static OkHttpClient okHttp(int connectSeconds, int readSeconds, boolean encrypt) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectSeconds, TimeUnit.SECONDS)
                .readTimeout(readSeconds, TimeUnit.SECONDS)
                .writeTimeout(readSeconds, TimeUnit.SECONDS);
        if (encrypt) {
            builder.addInterceptor(new AdHolder());
        }
        builder.addInterceptor(new ResponseErrorInterceptor(0));
        return builder.build();
    }

    private static Retrofit build(String url, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(slash(url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Rebuilds the services on a new base URL (ApiConfig calls it when it picks a domain).
     */
    public synchronized void reCreateRetrofit(String url) {
        baseUrl = url;
        retrofit = build(url, okHttp(TIMEOUT, TIMEOUT, true));
        fileRetrofit = null;
    }

    private synchronized Retrofit retrofit() {
        String url = defaultBaseUrl();
        if (retrofit == null || !TextUtils.equals(url, baseUrl)) {
            reCreateRetrofit(url);
        }
        return retrofit;
    }

    public <T> T getService(Class<T> cls) {
        return retrofit().create(cls);
    }

    /**
     * Same base URL, longer timeouts and no body encryption: for uploads and downloads.
     */
    public synchronized <T> T getFileService(Class<T> cls) {
        retrofit();
        if (fileRetrofit == null) {
            fileRetrofit = build(baseUrl, okHttp(60, 120, false));
        }
        return fileRetrofit.create(cls);
    }

    public <T> T getCustomService(String url, Class<T> cls) {
        Retrofit r = customRetrofits.get(url);
        if (r == null) {
            r = build(url, okHttp(TIMEOUT, TIMEOUT, true));
            customRetrofits.put(url, r);
        }
        return r.create(cls);
    }

    /**
     * The API server's service with its own connect and read timeouts in seconds.
     */
    public <T> T getCustomService(int connectSeconds, int readSeconds, Class<T> cls) {
        return build(retrofit().baseUrl().toString(), okHttp(connectSeconds, readSeconds, true)).create(cls);
    }

    /**
     * Runs the request on the IO scheduler and delivers its result on the main thread, where the
     * callers' observers touch their views.
     */
    public <T> void execute(Observable<T> observable, Observer<? super T> observer) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
