package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.FileInputStream;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
 * Listening on past a book's free chapters: the paid chapter's state reaches the voice player,
 * which shows the purchase panel for it (book 4102: one free chapter, balance 0); buying there is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenPayPanelTest {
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
    public void thePaidChapterShowsThePayPanel() throws Exception {
        // the purchase requests the panel sends, with the user each came from
        final java.util.List<NovelApiRequest> buys = new java.util.concurrent.CopyOnWriteArrayList<>();
        final NovelApiHandler buy = server.handler("buy");
        server.register("buy", request -> {
            buys.add(request);
            return buy.handle(request);
        });
        ListenStart s = ListenStart.startOnline("4102");
        // the next chapter, loaded ahead while the first is read, is a paid one
        VoiceBookControllerImpl engine = (VoiceBookControllerImpl) TtsPlaybackController.getInstance().speechEngine;
        assertTrue(ListenStart.waitFor(() -> engine.novelCache.getLoadState(1) == LoadState.FAILED_PAY_ERROR));
        // the free first chapter is read to its end
        s.itemsDone(AdsController.getInstance().texts.size());
        Intent player = ListenStart.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(player);
        assertEquals(1002, player.getIntExtra("type", 0));

        Robolectric.buildActivity(NovelVoicePlayerActivity.class, player).setup();
        // the player takes the pay message a moment after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        PayPopup panel = (PayPopup) BlurUtil.sHelper;
        assertTrue(panel.isChecked());
        assertEquals("\u8d2d\u4e70\u672c\u7ae0", panel.container.titleView.getText().toString());
        // with no beans the chapter cannot be bought outright: the panel offers recharge and buy
        assertEquals(0, panel.container.buyInfo.affordable);
        assertEquals(RuntimeEnvironment.getApplication().getString(
                com.example.novelaarmerge.R.string.novel_pay_preview_total_pay_rechage_siglechapter),
                panel.container.submitButton.getText().toString());

        // tapping buy sends the purchase and opens the half-price panel; with a balance of 0 the
        // purchase is refused and the paid chapters stay unbought
        panel.container.submitButton.performClick();
        assertTrue(ListenStart.waitFor(() -> !buys.isEmpty()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        JSONObject book = server.data.book("4102");
        assertFalse(DetailTypes.of(server).isReadable(buys.get(0).user, book, "4102002"));
        assertFalse(DetailTypes.of(server).isReadable(buys.get(0).user, book, "4102003"));
        // the half-price panel shows the balance of the server's bean offer
        novel.pay.preview.MultiChapterPayView halfBuy = panel.container.singleView.payView;
        assertTrue(ListenStart.waitFor(() -> halfBuy.payData != null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("余额：0豆　书券：0", halfBuy.leftLabel.getText().toString());
        // and its recharge products; choosing one puts it on the pay line
        assertEquals("600豆", halfBuy.bottomLeftLabel.getText().toString());
        assertEquals("\u00a56", halfBuy.bottomRightLabel.getText().toString());
        halfBuy.chapterItemBgH.performClick();
        assertEquals("支付600豆", halfBuy.buyAccountLeft.getText().toString());
        // its close icon closes the pay window
        halfBuy.closeIcon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(halfBuy.payPopup.isShowing());
    }

}
