package com.baidu.searchbox.story;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.bookshelf.action.BaseNovelEntry;
import app.novel.reader.NovelUtils;

/**
 * The novel screens' sign-in entry (shelf cloud sync, pay panels, danmaku sending): a signed-in
 * user is answered at once; else it opens the app's own login screen with the caller's
 * LOGIN_REQUEST_CODE and LOGIN_SOURCE; when that screen returns with an account signed in, it
 * posts the sign-in result (a BaseNovelEntry) on the event bus for the callers waiting on it,
 * then closes.
 */
public class ReaderLoginActivity extends Activity {
    public static final String APP_LOGIN_ACTIVITY = "com.hz.wzsdk.core.ui.activity.HZWzLoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (NovelUtils.isLoggedIn()) {
            CursorCloser.post(new BaseNovelEntry() { });
            finish();
            return;
        }
        Intent login = new Intent();
        login.setClassName(getPackageName(), APP_LOGIN_ACTIVITY);
        Intent from = getIntent();
        if (from != null && from.getExtras() != null) {
            login.putExtras(from.getExtras());
        }
        try {
            startActivityForResult(login, login.getIntExtra("LOGIN_REQUEST_CODE", 0));
        } catch (ActivityNotFoundException e) {
            // no login screen in this build: nothing to sign in with
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (NovelUtils.isLoggedIn()) {
            CursorCloser.post(new BaseNovelEntry() { });
        }
        finish();
    }
}
