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
import com.lorreza.push.ui.activity.WzKtzActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileInputStream;
import java.time.Duration;

import ad.response.OnlineBookInfo;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;

import app.novel.reader.NovelUtils;

/** The shelf's cloud-sync sign-in goes through the app's sign-in screen; the novel screens then know the account and the shelf syncs under it. */
@RunWith(RobolectricTestRunner.class)
public class ShelfSignInTest {

    private NovelApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
    }

    @Test
    public void signInFromTheShelfSyncsItUnderTheAccount() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        // a guest's book
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = book.bookId = 4105L;
        book.novelName = "The Tea House Ledger";
        app.novel.detail.BookShelfManager.getInstance(host).openSavedBook(book, true);
        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertFalse(NovelUtils.isLoggedIn());

        String uid = signInFromTheGuide(home);

        // the visible shelf syncs with the account's cloud shelf
        long end = System.currentTimeMillis() + 8000;
        while (!server.data.shelf(uid).has("4105") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(server.data.shelf(uid).has("4105"));
    }

    /** Taps the shelf guide's 登录, then 进入 on the app's sign-in screen; gives the account signed in. */
    static String signInFromTheGuide(NovelHomeActivity home) throws Exception {
        // the cloud-sync guide's sign-in button
        shadowOf(Looper.getMainLooper()).idle();
        View button = home.shelfFragment.bookShelfTab.cloudSyncGuide.findViewById(R.id.novel_cloud_sync_login);
        button.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReaderLoginActivity.class.getName(), next.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<ReaderLoginActivity> readerScreen =
                Robolectric.buildActivity(ReaderLoginActivity.class, next).setup();
        ReaderLoginActivity reader = readerScreen.get();
        ShadowActivity.IntentForResult forResult = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(HZWzLoginActivity.class.getName(), forResult.intent.getComponent().getClassName());

        // started for a result, as Android starts it for the sign-in entry
        org.robolectric.android.controller.ActivityController<HZWzLoginActivity> controller =
                Robolectric.buildActivity(HZWzLoginActivity.class, forResult.intent);
        shadowOf(controller.get()).setCallingActivity(reader.getComponentName());
        HZWzLoginActivity login = controller.setup().get();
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
        // it goes back to the shelf that asked, not to the app's home
        assertTrue(login.isFinishing());
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), WzKtzActivity.class.getName().equals(started.getComponent().getClassName()));
        }
        shadowOf(reader).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);

        assertFalse(TextUtils.isEmpty(userId.getText()));
        assertEquals(userId.getText().toString(), NovelUtils.getCurrentAccount());
        assertTrue(reader.isFinishing());
        controller.pause().stop().destroy();
        readerScreen.pause().stop().destroy();
        return NovelUtils.getCurrentAccount();
    }
}
