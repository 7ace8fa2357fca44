/*
 * Stand-in for the Douyin open SDK (DouYinOpenApiFactory): the Douyin app cannot be reached from
 * here, so the shooting page is never supported and no request is delivered; whether the app is
 * installed is read from the package manager; an intent handed to the entry activity carries no answer.
 */
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

public class DouYinOpenApiFactory {

    static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";

    /** The configuration given at the app's start (MediaSDKInitProcessor). */
    static DouYinOpenConfig config;

    public static boolean init(DouYinOpenConfig configuration) {
        config = configuration;
        return configuration != null;
    }

    public static DouYinOpenApi create(final Activity activity) {
        if (activity == null) {
            return null;
        }
        return new DouYinOpenApi() {
            @Override
            public boolean isAppInstalled() {
                try {
                    activity.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isSupportOpenRecordPage() {
                return false;
            }

            @Override
            public boolean openRecordPage(OpenRecord.Request request) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IApiEventHandler handler) {
                // No request is ever delivered, so no intent carries an answer of the Douyin app.
                if (handler != null) {
                    handler.onErrorIntent(intent);
                }
                return false;
            }
        };
    }
}
