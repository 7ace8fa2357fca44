// Stand-in for the bounty task SDK's entry (com.valtebex.ibxmodule; the names as the app calls
// them): its task server cannot be reached from here, so opening its page tells the user it is
// not available. What it is set up with is kept.
package com.valtebex.ibxmodule;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

public class BountyTaskSdk {

    private static final BountyTaskSdk INSTANCE = new BountyTaskSdk();

    private Application application;
    private String appKey;
    private String userId;
    private String deviceId;
    private String appSecret;

    /** The SDK's single instance. */
    public static BountyTaskSdk getInstance() {
        return INSTANCE;
    }

    /** Sets the SDK up for the app (key, user, device, secret). */
    public BountyTaskSdk init(Application application, String appKey, String userId, String deviceId, String appSecret) {
        this.application = application;
        this.appKey = appKey;
        this.userId = userId;
        this.deviceId = deviceId;
        this.appSecret = appSecret;
        return this;
    }

    /** An option of the SDK's own page. */
    public BountyTaskSdk LuYB9ğLuYB9ӟğ(boolean option) {
        return this;
    }

    /** Opens the SDK's task page. */
    public void openTaskPage(Activity activity) {
        Toast.makeText(activity, "任务暂不可用", Toast.LENGTH_SHORT).show();
    }
}
