package com.baidu.searchbox.story;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

/**
 * The novel screens' sign-in entry (shelf cloud sync, pay panels, danmaku sending): it opens the
 * app's own login screen with the caller's LOGIN_REQUEST_CODE and LOGIN_SOURCE, then closes.
 */
public class ReaderLoginActivity extends Activity {
    public static final String APP_LOGIN_ACTIVITY = "com.hz.wzsdk.core.ui.activity.HZWzLoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent login = new Intent();
        login.setClassName(getPackageName(), APP_LOGIN_ACTIVITY);
        Intent from = getIntent();
        if (from != null && from.getExtras() != null) {
            login.putExtras(from.getExtras());
        }
        try {
            startActivity(login);
        } catch (ActivityNotFoundException e) {
            // no login screen in this build: nothing to sign in with
        }
        finish();
    }
}
