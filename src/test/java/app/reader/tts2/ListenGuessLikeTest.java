package app.reader.tts2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;
import com.example.novelaarmerge.R;

import java.io.FileInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;

/** The listening player offers other books ("guess you like"); a tap on one opens its detail page. */
@RunWith(RobolectricTestRunner.class)
public class ListenGuessLikeTest {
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
    public void playerShowsOtherBooksAndOpensOne() throws Exception {
        ListenStart.startOnline("4101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelVoicePlayerActivity.class);
        NovelVoicePlayerActivity player = Robolectric.buildActivity(NovelVoicePlayerActivity.class, intent).setup().get();

        // the most read books not on the shelf, without the one listened to: the first is Skyforge
        assertNotNull(ListenStart.waitFor(() -> ListenStart.find(player.getWindow().getDecorView(), "Skyforge")));
        View first = player.findViewById(R.id.novel_voice_ad_rl_bookinfo1);
        assertTrue(first.isShown() && first.getWidth() > 0 && first.getHeight() > 0);
        first.performClick();

        Intent detail = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (DiscoveryNovelDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
                detail = next;
            }
        }
        assertNotNull(detail);
        assertTrue(detail.getStringExtra("key_request_postdata").contains("4106"));
    }
}
