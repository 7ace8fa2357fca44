/*
 * Describes the target of a share request: a fixed package, a default activity that
 * setActivityName can override, the client key given at construction, the request serialized into
 * the extras Bundle, and the launch flags added to the Intent.
 */
package com.bytedance.sdk.open.tt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.ShareApi;

public class AwemeShareHandler implements ShareApi.TargetApp {
    private String activityName = null;
    private final String clientKey;

    public AwemeShareHandler(String clientKey) {
        this.clientKey = clientKey;
    }

    @Override
    public String getActivityName() {
        // The field starts as null, which selects the hard-coded share activity; passing null to
        // setActivityName brings the default back.
        if (activityName != null) {
            return activityName;
        }

        return "com.ss.android.ugc.aweme.share.SystemShareActivity";
    }

    @Override
    public String getClientKey() {
        return clientKey;
    }


    @Override
    public void populateBundle(Context context, ShareApi.Share.Request request, Bundle extras) {
        request.toBundle(extras);
    }

    @Override
    public String getPackageName() {
        return "com.ss.android.ugc.aweme.lite";
    }

    @Override
    public void bootstrap(Context context, Intent intent) {
        // NEW_TASK is required when the Intent is started from a non-Activity Context; CLEAR_TOP
        // reuses an existing instance of the target activity instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * @param name 由调用者指定要跳转的activity
     */
    public void setActivityName(String name) {
        this.activityName = name;
    }
}
