/*
 * Launches a share screen in another app. share validates its inputs, serializes the DataRequest
 * into a Bundle, adds caller identity and SDK fields, and starts an explicit activity for a
 * result. The client key and context given to the constructor supply the caller fields on every
 * call.
 */
package com.bytedance.sdk.open.aweme.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.utils.LogUtils;

public class ShareAbilityImpl {
    private static final String TAG = "CommonAbilityImpl";

    private final String clientKey;
    private final Context context;

    public ShareAbilityImpl(Context context, String clientKey) {
        this.context = context;
        this.clientKey = clientKey;
    }

    /**
     * shareClassName is treated as relative to this fixed package prefix, so the caller passes
     * only the tail of the class name.
     */
    private String toAwemeClassName(String part) {
        return "com.ss.android.ugc.aweme." + part;
    }

    public boolean share(Activity activity, String entryClassName, String remotePackageName, String shareClassName, ShareTypes.DataRequest dataRequest, String sdkName, String sdkVersion) {
        if (activity == null) {
            LogUtils.e(TAG, "share: activity is null");
            return false;
        }

        if (TextUtils.isEmpty(remotePackageName)) {
            LogUtils.e(TAG, "share: remotePackageName is " + remotePackageName);
            return false;
        }

        if (dataRequest == null) {
            LogUtils.e(TAG, "share: request is null");
            return false;
        }

        if (!dataRequest.checkArgs()) {
            LogUtils.e(TAG, "share: checkArgs fail");
            return false;
        }

        Bundle bundle = new Bundle();
        // The request's own fields are written first, so any key put afterwards replaces a
        // same-named key the request wrote.
        dataRequest.toBundle(bundle);
        bundle.putString("_aweme_open_sdk_params_ability_client_key", clientKey);
        bundle.putString("_aweme_open_sdk_params_ability_caller_package", context.getPackageName());
        bundle.putString("_aweme_open_sdk_params__ability_caller_sdk_version", "1");
        bundle.putString("_aweme_params_caller_open_sdk_name", sdkName);
        bundle.putString("_aweme_params_caller_open_sdk_version", sdkVersion);
        // The entry key is filled in only when the request names no local entry; it is then the
        // caller's package name, a dot and entryClassName.
        if (TextUtils.isEmpty(dataRequest.callerLocalEntry)) {
            bundle.putString("_bytedance_params_from_entry", context.getPackageName() + "." + entryClassName);
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(remotePackageName, toAwemeClassName(shareClassName)));
        intent.putExtras(bundle);

        try {
            // The result comes back to the activity's onActivityResult with request code 104. A
            // launch failure, such as a missing target activity, is logged and gives false.
            activity.startActivityForResult(intent, 104);
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, "fail to startActivity", e);
        }

        return false;
    }
}
