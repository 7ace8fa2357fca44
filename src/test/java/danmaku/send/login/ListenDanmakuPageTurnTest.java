package danmaku.send.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.core.reader.interact.storage.local.cache.InteractDataCache;
import app.reader.BookInfo;
import app.reader.menu.ReaderHelper;
import comment.request.DanmuSendRequest;

/** A comment stored on the novel server runs over its page when the reader turns to it. */
@RunWith(RobolectricTestRunner.class)
public class ListenDanmakuPageTurnTest {
    private NovelApiServer server;

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
        InteractDataCache.cache = null;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aCommentOnTheServerShowsWhenItsPageOpens() throws Exception {
        server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        // a signed-in reader put a comment on the start of the second chapter (its id as the catalog serves it)
        RuntimeEnvironment.getApplication().getSharedPreferences("novel_account", 0).edit().putString("uid", "reader-2").commit();
        new DanmuSendRequest("4101", "4101|4101002", 0, 1, "第二章真好").run();
        BookInfo book = new BookInfo("4101", "", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        app.novel.reader.NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FBReader reader = Robolectric.buildActivity(FBReader.class, opened).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (reader.getCurrentPage() == null && System.currentTimeMillis() < end) {
            idle();
        }
        FrameLayout over = (FrameLayout) DanmakuSender.getInstance(reader).getDanmakuView();
        // the host's danmu show view lies over the reader's page
        assertSame(reader.getDanmuLayer(), over.getParent());
        final List<String> shown = new ArrayList<>();
        over.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                shown.add(((TextView) child).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        // each served chapter is one page here: the first page has no comment; the second
        // chapter's comments come from the server once it is laid out
        assertEquals(Collections.emptyList(), shown);
        turn(reader, true);
        end = System.currentTimeMillis() + 10000;
        while ((InteractDataCache.cache == null || !InteractDataCache.cache.containsKey("4101|4101002")) && System.currentTimeMillis() < end) {
            idle();
        }
        turn(reader, false);
        shown.clear();
        assertEquals("4101|4101002", turn(reader, true).getString("cid"));
        assertEquals(Collections.singletonList("第二章真好"), shown);
    }

    /** Turns a page and waits until the reader shows the other page. */
    private static JSONObject turn(FBReader reader, boolean forward) throws Exception {
        String before = ReaderHelper.buildCurrentPageJson().toString();
        if (forward) {
            reader.turnPageForward();
        } else {
            reader.turnPageBack();
        }
        long end = System.currentTimeMillis() + 10000;
        while (before.equals(ReaderHelper.buildCurrentPageJson().toString()) && System.currentTimeMillis() < end) {
            idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return ReaderHelper.buildCurrentPageJson();
    }
}
