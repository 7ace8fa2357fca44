package com.baidu.searchbox.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderPartLoginTest {
    @Test
    public void readerSignInOpensTheAppLoginWithTheCallersRequest() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderLoginActivity.class);
        intent.putExtra("LOGIN_REQUEST_CODE", 1004);
        intent.putExtra("LOGIN_SOURCE", "novel_yuntongbu");
        ReaderLoginActivity activity = Robolectric.buildActivity(ReaderLoginActivity.class, intent).setup().get();

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReaderLoginActivity.APP_LOGIN_ACTIVITY, login.getComponent().getClassName());
        assertEquals(1004, login.getIntExtra("LOGIN_REQUEST_CODE", 0));
        assertEquals("novel_yuntongbu", login.getStringExtra("LOGIN_SOURCE"));
        assertTrue(!activity.isFinishing());
    }
}
