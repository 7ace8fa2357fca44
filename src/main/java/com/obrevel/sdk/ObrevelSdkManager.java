package com.obrevel.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.user.UserInfo;

import app.channel.ChannelApi;
import app.channel.CpaListTask;
import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

/**
 * Entry of the task SDK for the host: it sets up the SDK's environment on first use, tells it the
 * host user, and opens the SDK's screens.
 */
public class ObrevelSdkManager {
    public static boolean debug;

    static AppEnvironment environment(Context context) {
        if (SdkUtils.app == null) {
            Application application = (Application) context.getApplicationContext();
            String appId = PreferenceManager.getDefaultSharedPreferences(application).getString("obrevel_sdk_appId", null);
            SdkUtils.app = new AppEnvironment(application, appId);
        }
        return (AppEnvironment) SdkUtils.app;
    }

    /**
     * Loads the CPA tasks for the user; the callback runs on the main thread with the list as
     * JSON, or with a message when there is none.
     */
    public static void getListCpaOngoing(Context context, String userId, String oaid, OnResult callback) {
        AppEnvironment environment = environment(context);
        UserInfo.setUserId(userId);
        environment.oaid = oaid;
        PreferenceManager.getDefaultSharedPreferences(environment.application).edit()
                .putString("obrevel_sdk_oaid", oaid).apply();
        environment.getExecutor().execute(new CpaListTask(new ChannelApi(), callback));
    }

    /** Opens the detail screen of a CPA task. */
    public static void launchCpaDetail(Context context, String taskId) {
        environment(context);
        Intent intent = SdkUtils.buildIntent(context, "com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity");
        if (intent == null) {
            return;
        }
        intent.putExtra("id", taskId);
        context.startActivity(intent);
    }
}
