package com.bytedance.bdtracker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.applog.AppLogInterface;
import com.bytedance.applog.listener.ResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the JSON body with the API key header, then reports the outcome on the main thread. A
 * failed context check reports code 0 and skips the request; any throwable reports code 1.
 */
public class OOwBu1b9OOwBuce6u1b9 implements Runnable{
    /**
     * Uses the main looper, so callbacks run on the UI thread whatever thread runs this task.
     */
    public static final Handler mAdpAļmAdpAګļ = new Handler(Looper.getMainLooper());
    public final String lalKtĴlalKtރĴ;
    public final String GfFuUĵGfFuUࠈĵ;
    public final String as6t3Ķas6t3пĶ;
    public final AppLogInterface hzwKhĺhzwKhึĺ;
    public final ResultCallback UdqwjķUdqwjϸķ;
    public final Context gTZ1dĹgTZ1dঀĹ;

    public OOwBu1b9OOwBuce6u1b9(AppLogInterface appLog,String url,String apiKey,String body, ResultCallback callback,Context context){
        this.hzwKhĺhzwKhึĺ = appLog;
        this.lalKtĴlalKtރĴ = url;
        this.GfFuUĵGfFuUࠈĵ = apiKey;
        this.as6t3Ķas6t3пĶ = body;
        this.UdqwjķUdqwjϸķ = callback;
        this.gTZ1dĹgTZ1dঀĹ = context;
    }
    @Override
    public void run() {
        try {
            if (!app.util.DeviceUtil.isNetworkAvailable(this.gTZ1dĹgTZ1dঀĹ)){
                this.Mm53DpāMm53Dpёā(0);
                return;
            }

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type","application/json");
            headers.put("X-APIKEY",this.GfFuUĵGfFuUࠈĵ);
            // The response is ignored; only a thrown exception counts as failure. getBytes uses
            // the default charset, UTF-8 on Android.
            this.hzwKhĺhzwKhึĺ.getNetworkClient().post(this.lalKtĴlalKtރĴ, this.as6t3Ķas6t3пĶ.getBytes(),headers);
            this.T6t7x1ĀT6t7x1யĀ();
        }catch (Throwable error){
            android.util.Log.e("AppLog", "upload", error);
            this.Mm53DpāMm53Dpёā(1);
        }
    }

    private void GoXDgăGoXDgϱă(int codeError){
        // The callback is optional; without one the result is dropped.
        if (this.UdqwjķUdqwjϸķ!=null){
            this.UdqwjķUdqwjϸķ.onFailure(codeError);
        }
    }
    private void wUmTz4ĂwUmTz4ഽĂ(){
        if (this.UdqwjķUdqwjϸķ!=null){
            this.UdqwjķUdqwjϸķ.onSuccess();
        }
    }
    /**
     * Can be called from any thread, because delivery is posted to the main thread.
     */
    public final void Mm53DpāMm53Dpёā(final int codeError){
        mAdpAļmAdpAګļ.post(
                () -> OOwBu1b9OOwBuce6u1b9.this.GoXDgăGoXDgϱă(codeError)
        );
    }

    public final void T6t7x1ĀT6t7x1யĀ(){
        mAdpAļmAdpAګļ.post(
                () -> OOwBu1b9OOwBuce6u1b9.this.wUmTz4ĂwUmTz4ഽĂ()
        );
    }
}
