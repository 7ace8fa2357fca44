package com.hz.wzsdk.core.bll.login.authpage;

import android.app.Activity;

import com.umeng.umverify.UMVerifyHelper;

/**
 * The one-tap sign-in page of the float mode (sdk type 2): the full page's switch button, top bar
 * and control clicks, sized to the screen's current orientation.
 */
public class AdDispatcher extends AdTargetImpl {

    public AdDispatcher(Activity activity, UMVerifyHelper verifyHelper) {
        super(activity, verifyHelper);
    }

    @Override
    public void setupPage() {
        updateSizeForOrientation(activityRef.get().getRequestedOrientation());
        super.setupPage();
    }
}
