/*
 * Runs the SDK start-up steps in a fixed order: the notification settings prompt, then the domain
 * resolver, the install report and the recommendation refresh. Each of the last three has its own
 * try block, so a Throwable from one is only printed and the next still runs, while the prompt
 * runs first with no guard.
 */
package com.hz.wzsdk.core.api;

import android.app.Application;

import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.DomainResolver;
import com.hz.wzsdk.core.bll.PermissionGuideHelper;

public class SdkInitializer {
    public static void initSdk(Application application) {
        PermissionGuideHelper.promptNotificationSettings(application.getApplicationContext());
        try {
            DomainResolver.getInstance().start();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            DataApi.getInstance().reportInstallApp(application);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            RecommendManager.getInstance().refresh();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
