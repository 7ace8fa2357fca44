package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileInputStream;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import com.example.novelaarmerge.R;

/** A book's comment screen: its write button opens the write screen, whose sent comment heads the list and stays on the server. */
@RunWith(RobolectricTestRunner.class)
public class DetailCommentTest {

    @Test
    public void aWrittenCommentHeadsTheBooksComments() throws Exception {
        NovelApiServer server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        // a signed-in reader (the account the novel code reads, in the context it holds)
        app.ad.inner.union.stats.UbcUtils.getAppContext().getSharedPreferences("novel_account", 0).edit().putString("uid", "reader-1").commit();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DiscoveryNovelCommentActivity.class).putExtra("gid", 4101L);
        DiscoveryNovelCommentActivity comments = Robolectric.buildActivity(DiscoveryNovelCommentActivity.class, open).setup().get();
        // no comment yet: the empty text shows
        assertTrue(waitFor(() -> comments.findViewById(R.id.novel_comment_empty).isShown()));

        View write = comments.findViewById(R.id.novel_comment_write);
        assertTrue(write.isShown());
        write.performClick();
        Intent writeIntent = shadowOf(comments).getNextStartedActivityForResult().intent;
        DiscoveryNovelWriteCommentActivity writer = Robolectric.buildActivity(DiscoveryNovelWriteCommentActivity.class, writeIntent).setup().get();
        ((EditText) writer.findViewById(R.id.novel_write_comment_content)).setText("灯塔守夜人写得真好");
        writer.findViewById(R.id.novel_write_comment_send).performClick();
        assertTrue(waitFor(writer::isFinishing));
        assertEquals(writer.getString(R.string.novel_comment_send_suc), ShadowToast.getTextOfLatestToast());

        // the sent comment comes back to the list
        shadowOf(comments).receiveResult(writeIntent, Activity.RESULT_OK, shadowOf(writer).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, comments.adapter.getCount());
        assertEquals(comments.getString(R.string.novel_all_comment) + "(1)", ((TextView) comments.findViewById(R.id.novel_comment_title)).getText().toString());

        // opened again, the screen lists it from the server
        DiscoveryNovelCommentActivity again = Robolectric.buildActivity(DiscoveryNovelCommentActivity.class, open).setup().get();
        assertTrue(waitFor(() -> again.adapter.getCount() == 1));
        View row = again.adapter.getView(0, null, again.listView.getRefreshableView());
        assertEquals("灯塔守夜人写得真好", ((TextView) row.findViewById(R.id.commentContent)).getText().toString());
        server.stop();
        System.clearProperty("novel.api.host");
    }

    @Test
    public void aGuestsWriteAsksToSignIn() throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        // a guest (no signed-in account in the context the novel code holds)
        app.ad.inner.union.stats.UbcUtils.getAppContext().getSharedPreferences("novel_account", 0).edit().putString("uid", "").commit();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DiscoveryNovelCommentActivity.class).putExtra("gid", 4101L);
        DiscoveryNovelCommentActivity comments = Robolectric.buildActivity(DiscoveryNovelCommentActivity.class, open).setup().get();
        View write = comments.findViewById(R.id.novel_comment_write);
        assertTrue(write.isShown());
        write.performClick();
        assertEquals(com.baidu.searchbox.story.ReaderLoginActivity.class.getName(),
                shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
    }

    static boolean waitFor(Supplier<Boolean> check) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !check.get() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return check.get();
    }
}
