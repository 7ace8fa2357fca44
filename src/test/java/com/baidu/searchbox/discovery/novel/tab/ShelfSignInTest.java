package com.baidu.searchbox.discovery.novel.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;
import com.hz.wzsdk.core.ui.activity.HZWzLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.novel.reader.NovelUtils;

/** The shelf's cloud-sync sign-in goes through the app's sign-in screen; the novel screens then know the account. */
@RunWith(RobolectricTestRunner.class)
public class ShelfSignInTest {

    @Test
    public void signInFromTheShelfSetsTheNovelAccount() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertFalse(NovelUtils.isLoggedIn());

        // the cloud-sync guide's sign-in button
        View button = new View(home);
        button.setId(R.id.novel_cloud_sync_login);
        home.shelfFragment.bookShelfTab.onClick(button);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReaderLoginActivity.class.getName(), next.getComponent().getClassName());
        ReaderLoginActivity reader = Robolectric.buildActivity(ReaderLoginActivity.class, next).setup().get();
        ShadowActivity.IntentForResult forResult = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(HZWzLoginActivity.class.getName(), forResult.intent.getComponent().getClassName());

        HZWzLoginActivity login = Robolectric.buildActivity(HZWzLoginActivity.class, forResult.intent).setup().get();
        TextView userId = login.findViewById(com.hz.wzsdk.core.R.id.tv_login_userid);
        long end = System.currentTimeMillis() + 10000;
        while (TextUtils.isEmpty(userId.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        java.lang.reflect.Field last = com.hz.lib.xutil.common.ClickUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        login.findViewById(com.hz.wzsdk.core.R.id.btn_login_login).performClick();
        assertTrue(login.isFinishing());
        shadowOf(reader).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);

        assertFalse(TextUtils.isEmpty(userId.getText()));
        assertEquals(userId.getText().toString(), NovelUtils.getCurrentAccount());
        assertTrue(reader.isFinishing());
    }
}
