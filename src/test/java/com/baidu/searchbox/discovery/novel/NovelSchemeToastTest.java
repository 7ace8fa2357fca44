package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.cursor.NovelDbHelper;
import app.novel.detail.lastread.LastReadBookTask;
import app.novel.home.TaskState;
import app.scheme.dispatch.SchemeRouter;

/**
 * The novel's scheme commands as a page or an outside link sends them: "open" (a link) opens the novel home on the
 * tab its param names (the shelf), and "showNovelToast" shows a toast over the screen in front whose button runs the toast's own scheme
 * (here the home's female page); "lastreadbook" sends the shelf book read last to its listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelSchemeToastTest {

    @Test
    public void openShowsTheShelfAndTheToastButtonRunsItsScheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.hz.wzsdk.labor.LaborEntry.home(app);
        // "open" as an outside link brings it (the manifest's baiduboxsdk entry hands it to the scheme router)
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("baiduboxsdk://novel/open?param=%7B%22tab%22%3A900%2C%22fromaction%22%3A%22push%22%7D"));
        assertTrue(Robolectric.buildActivity(SchemeTransferActivity.class, link).setup().get().isFinishing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NovelHomeActivity.class.getName(), opened.getComponent().getClassName());
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class, opened).setup().visible().get();
        assertSame(home.shelfFragment, home.currentFragment);

        SchemeRouter.invoke(app, "readerapp://novel/showNovelToast?param=" + android.net.Uri.encode(
                "{\"title\":\"New books\",\"button\":\"Look\",\"scheme\":\"readerapp://novel/openNovelTab?param=%7B%22tab%22%3A1002%7D\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        TextView button = home.findViewById(R.id.right_toast_jump_text);
        assertNotNull("no toast over the home", button);
        assertEquals("Look", button.getText().toString());
        assertEquals("New books", ((TextView) home.findViewById(R.id.left_toast_info_view)).getText().toString());

        home.findViewById(R.id.right_toast_click_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tab = shadowOf(app).getNextStartedActivity();
        assertEquals(NovelHomeActivity.class.getName(), tab.getComponent().getClassName());
        NovelHomeActivity female = Robolectric.buildActivity(NovelHomeActivity.class, tab).setup().get();
        assertSame(female.storeFragment, female.currentFragment);
        assertEquals(TaskState.FEMALE.ordinal(), female.storeFragment.currentTabIndex);

        // "lastreadbook" sends the shelf book read last on its channel
        android.content.ContentValues read = new android.content.ContentValues();
        read.put("gid", 4101L);
        read.put("bookname", "The Lantern Keeper");
        read.put("bookcurrentchapter", "The Night Market");
        read.put("bookreadtime", System.currentTimeMillis());
        NovelDbHelper.getInstance(app, "SearchBoxNovel.db", 1).getWritableDatabase().insert("searchboxdownload", null, read);
        final String[] sent = new String[1];
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                sent[0] = intent.getStringExtra("data");
            }
        }, new android.content.IntentFilter(LastReadBookTask.CHANNEL), android.content.Context.RECEIVER_NOT_EXPORTED);
        SchemeRouter.invoke(app, "readerapp://novel/lastreadbook");
        for (long end = System.currentTimeMillis() + 5000; sent[0] == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        org.json.JSONObject book = new org.json.JSONObject(sent[0]);
        assertEquals("4101", book.getString("gid"));
        assertEquals("The Lantern Keeper", book.getString("title"));
        assertEquals("The Night Market", book.getString("chapter"));
    }
}
