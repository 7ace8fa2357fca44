// Stand-in for outside code that can't be had here (see README, stubs/).
package com.kwai.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwai.auth.login.kwailogin.KwaiAuthRequest;

/**
 * Stand-in for the Kuaishou sign-in SDK (no Kuaishou app or SDK here). A request fails at once (error type 1, the Kuaishou app cannot be reached), answered on the
 * main thread.
 */
public class KwaiAuthAPI {

    public static final int ERROR_APP_NOT_AVAILABLE = 1;

    private static final KwaiAuthAPI INSTANCE = new KwaiAuthAPI();

    private KwaiAuthAPI() {
    }

    public static void init(Context context) {
    }

    public static KwaiAuthAPI getInstance() {
        return INSTANCE;
    }

    public void sendRequest(Activity activity, KwaiAuthRequest request, final ILoginListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed("快手未安装或版本过低", ERROR_APP_NOT_AVAILABLE, "{}");
            }
        });
    }
}
