package danmaku.send.login;

import static org.junit.Assert.assertEquals;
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
import app.data.model.ItemHolder;
import app.novel.core.reader.interact.data.model.ChapterPosition;
import app.novel.core.reader.interact.storage.local.cache.InteractDataCache;
import app.reader.BookInfo;
import app.reader.menu.ReaderHelper;
import peldatix.model.BulletItem;
import peldatix.model.BulletItemGroups;
import peldatix.model.PeldaTixInfo;

/** Turning a page of an online book shows the comments stored for the new page over it. */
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
    public void aPageTurnShowsTheNewPagesComments() throws Exception {
        server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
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

        // each served chapter is one page here: the turn opens the second chapter, whose comments
        // were fetched (none); one is then stored for its page as CommentListRequest keeps them
        JSONObject page = turn(reader, true);
        end = System.currentTimeMillis() + 10000;
        while ((InteractDataCache.cache == null || !InteractDataCache.cache.containsKey("4101002")) && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals(Collections.emptyList(), shown);
        ChapterPosition at = new ChapterPosition();
        at.level = page.getInt("si");
        at.row = page.getInt("ei");
        BulletItem comment = new BulletItem().setShowType("0").setUid("reader-2");
        comment.text = "第二章真好";
        ItemHolder holder = new ItemHolder();
        holder.info = new PeldaTixInfo();
        holder.info.itemGroups = new BulletItemGroups().addItem(at, comment, false);
        InteractDataCache.cache.put("4101002", holder);

        turn(reader, false);
        assertEquals(Collections.emptyList(), shown);
        assertEquals("4101002", turn(reader, true).getString("cid"));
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
