package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.FileInputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;

import app.animation.json.BlurUtil;
import app.ads.AdsController;
import app.book.server.DetailTypes;
import app.book.server.NovelApiHandler;
import app.book.server.NovelApiRequest;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.cache.LoadState;
import app.navigation.TtsPlaybackController;
import app.novel.pay.actions.PayPopup;

/**
 * The purchase panel's "buy more": the several-chapter panel lists the server's tiers for the unpaid
 * chapters from the paid one on (book 4102: two unpaid chapters, so only "the rest of the book" and
 * the typed count, which is cut to the unpaid count), and confirming the tier with enough beans buys both chapters.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenMultiChapterPayTest {

    @Test
    public void theMultiChapterPanelBuysTheRestOfTheBook() throws Exception {
        NovelApiServer server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
        // the reader's user has the 20 beans the two paid chapters cost
        final List<NovelApiRequest> asked = new CopyOnWriteArrayList<>();
        final NovelApiHandler content = server.handler("content");
        server.register("content", request -> {
            if (asked.isEmpty()) {
                DetailTypes.of(server).credit(request.user, 20);
            }
            asked.add(request);
            return content.handle(request);
        });
        ListenStart s = ListenStart.startOnline("4102");
        VoiceBookControllerImpl engine = (VoiceBookControllerImpl) TtsPlaybackController.getInstance().speechEngine;
        assertTrue(ListenStart.waitFor(() -> engine.novelCache.getLoadState(1) == LoadState.FAILED_PAY_ERROR));
        s.itemsDone(AdsController.getInstance().texts.size());
        Intent player = ListenStart.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Robolectric.buildActivity(NovelVoicePlayerActivity.class, player).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        PayPopup panel = (PayPopup) BlurUtil.sHelper;

        // "buy more" shows the several-chapter panel: one tier row and the typed-count row
        panel.container.singleView.autoBuyMoreContainer.performClick();
        PayMultiView multi = panel.container.multiView;
        assertTrue(ListenStart.waitFor(() -> multi.multiBuyInfo != null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, multi.multiBuyInfo.chapters.size());
        assertEquals(View.VISIBLE, multi.cell1Row.getVisibility());
        assertEquals(View.INVISIBLE, multi.cell2Row.getVisibility());
        // a typed count above the unpaid chapters is cut to them
        multi.cell1Row.performClick();
        multi.cell1SelfCenter.setText("5");
        assertEquals("2", multi.cell1SelfCenter.getText().toString());
        assertEquals(2, multi.selectedIndex);
        // choosing the tier and confirming buys both chapters with the 20 beans
        multi.cell0Row.performClick();
        multi.confirmButton.performClick();
        JSONObject book = server.data.book("4102");
        String user = asked.get(0).user;
        assertTrue(ListenStart.waitFor(() -> {
            try {
                return DetailTypes.of(server).isReadable(user, book, "4102003");
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }));
        assertTrue(DetailTypes.of(server).isReadable(user, book, "4102002"));
        server.stop();
        System.clearProperty("novel.api.host");
    }
}
