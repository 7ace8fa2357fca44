/*
 * Stand-in for the Douyin open SDK (ShareApi): the app a share goes to (its package, activity,
 * client key, how the share's Bundle is filled and the launch intent prepared) and the share
 * request, a Bundle-borne request of the SDK.
 */
package com.bytedance.sdk.open.aweme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.BaseModel;

public final class ShareApi {
    private ShareApi() {
    }

    public interface TargetApp {
        String getActivityName();

        String getClientKey();

        void populateBundle(Context context, Share.Request request, Bundle extras);

        String getPackageName();

        void bootstrap(Context context, Intent intent);
    }

    public static final class Share {
        private Share() {
        }

        public abstract static class Request extends BaseModel.Request {
        }
    }
}
