package danmaku.send.login;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import app.data.model.ItemHolder;
import app.novel.core.reader.interact.data.model.ChapterPosition;
import app.novel.core.reader.interact.storage.local.cache.InteractDataCache;
import peldatix.model.BulletItem;
import peldatix.model.BulletItemGroups;
import peldatix.model.PeldaTixInfo;

/** Showing the page's danmu: the comments fetched for a chapter run over the page they belong to. */
@RunWith(RobolectricTestRunner.class)
public class ListenDanmakuShowTest {
    private static final String CID = "4101|4101001";
    private DanmakuSender sender;
    private FrameLayout view;

    private static ChapterPosition page(int pn, int si, int ei) {
        ChapterPosition position = new ChapterPosition();
        position.column = pn;
        position.level = si;
        position.row = ei;
        return position;
    }

    private static BulletItem comment(String text, boolean self) {
        BulletItem item = new BulletItem().setShowType("0").setUid(self ? "me" : "other");
        item.text = text;
        item.self = self;
        return item;
    }

    @Before
    public void setUp() {
        // as CommentListRequest.parse stores a chapter's reply
        BulletItemGroups groups = new BulletItemGroups()
                .addItem(page(0, 0, 99), comment("first page", false), false)
                .addItem(page(1, 100, 199), comment("mine", true), false)
                .addItem(page(1, 100, 199), comment("theirs", false), false);
        ItemHolder holder = new ItemHolder();
        holder.info = new PeldaTixInfo();
        holder.info.itemGroups = groups;
        InteractDataCache.cache = new HashMap<>();
        InteractDataCache.cache.put(CID, holder);

        sender = DanmakuSender.getInstance(RuntimeEnvironment.getApplication());
        view = (FrameLayout) sender.getDanmakuView();
    }

    @After
    public void tearDown() {
        sender.onDestroy();
        sender.release();
        InteractDataCache.cache = null;
    }

    private TextView shown(int i) {
        return (TextView) view.getChildAt(i);
    }

    @Test
    public void showsOnlyThePagesCommentsAndClearsOnRequest() {
        sender.sendDanmaku(false, CID, 100, 199);
        assertEquals(2, view.getChildCount());
        assertEquals("mine", shown(0).getText().toString());
        assertEquals(Color.rgb(0xF2, 0x6B, 0x3A), shown(0).getCurrentTextColor());
        assertEquals("theirs", shown(1).getText().toString());
        assertEquals(Color.WHITE, shown(1).getCurrentTextColor());

        // the next page with clearDanmu: the earlier ones go first
        sender.sendDanmaku(true, CID, 0, 99);
        assertEquals(1, view.getChildCount());
        assertEquals("first page", shown(0).getText().toString());

        // a page or chapter with nothing fetched shows nothing
        sender.sendDanmaku(true, "4101|4101002", 0, 99);
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void aSentCommentRunsAtOnceAndLeavesWhenItHasCrossed() {
        // the answers of the app's start-up requests come to the main thread first
        shadowOf(Looper.getMainLooper()).idle();
        sender.showSent(comment("just sent", true));
        // the post reaches the main thread
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(1, view.getChildCount());
        assertEquals("just sent", shown(0).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertEquals(0, view.getChildCount());
    }
}
