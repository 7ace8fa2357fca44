package app.novel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.FileInputStream;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.response.BannerConfig;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.ad.AdAuthHelper;
import app.novel.reader.bottom.BottomTipView;
import app.novel.reader.bottom.ReadRewardManager;
import app.reader.BookInfo;
import app.reader.menu.ReaderHelper;

/**
 * The reading rewards of an open book: the free reading a reward video earns (the reader's ad
 * check), the bottom tip's countdown to the next reading task, and how often the ad-free tip shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingRewardRulesTest {
    private NovelApiServer server;
    private FBReader reader;
    private final BannerConfig bannerBefore = NovelPrefsHolder.DEFAULT.entry;

    @Before
    public void openBook() throws Exception {
        server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
        // the program's start, then an online book of the shelf opened in the reader
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        BookInfo book = new BookInfo("4101", "The Lantern Keeper", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        reader = Robolectric.buildActivity(FBReader.class, opened).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (reader.getCurrentPage() == null && System.currentTimeMillis() < end) {
            idle(20);
        }
        assertNotNull(reader.getCurrentPage());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
        // what a test set up ends with it, as when the reader closes
        RewardManager.getInstance().release();
        ReadRewardManager.release();
        NovelPrefsHolder.DEFAULT.setEntry(bannerBefore);
    }

    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTimeRewardStopsTheAdsUntilItsTimeIsUp() throws Exception {
        RewardManager.getInstance().release();
        String chapter = ReaderHelper.getChapterKey(0);
        assertTrue(ReaderHelper.needShowAd(chapter));
        // a finished reward video grants its reward as the tail ad's listener does: "time" in seconds
        RewardManager.getInstance().startFreeReward("time", 1 * 1000L);
        assertFalse(ReaderHelper.needShowAd(chapter));
        Thread.sleep(1100);
        assertTrue(ReaderHelper.needShowAd(chapter));
        // the spent reward is cleared from the stored state
        assertEquals(0L, PreferenceManager.getDefaultSharedPreferences(app.ad.inner.union.stats.UbcUtils.getAppContext())
                .getLong("SP_REWARD_FREE_VALUE_EXPIRE_TIME", -1L));
    }

    private static String tipText() {
        return BottomTipView.getNormalText(BottomTipView.getInstance()).getText().toString();
    }

    private static void waitForTip(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!text.equals(tipText()) && System.currentTimeMillis() < end) {
            idle(20);
        }
        assertEquals(text, tipText());
    }

    @Test
    public void theBottomTipCountsDownToTheNextReadingTask() throws Exception {
        // today's 600 s are read; the day task wants 1200 s, the week task 9000 s
        JSONObject widget = new JSONObject().put("dayReadTime", 600).put("weekReadTime", 600)
                .put("taskUngetCount", 0).put("url", "")
                .put("tasks", new org.json.JSONArray()
                        .put(new JSONObject().put("type", "day").put("status", 0).put("needReadTime", 1200).put("taskId", "d1"))
                        .put(new JSONObject().put("type", "week").put("status", 0).put("needReadTime", 9000).put("taskId", "w1")));
        ReadRewardManager.release();
        ReadRewardManager rewards = ReadRewardManager.getInstance();
        rewards.parseResponse(new JSONObject().put("act2018", new JSONObject().put("actStatus", 1).put("readerWidget", widget)));
        rewards.reportReadTime(0);
        waitForTip("再读10分钟可领今日奖励");
        // under a minute left still reads one minute
        rewards.reportReadTime(590);
        waitForTip("再读1分钟可领今日奖励");
        // the day task is reached; the week task is next, shown in whole hours
        rewards.reportReadTime(1200);
        waitForTip("再读2小时可领本周奖励");
        assertEquals("d1", rewards.currentTask.getTaskId());
        assertEquals("w1", rewards.nextTask.getTaskId());
    }

    @Test
    public void theAdFreeTipShowsOnEveryOtherAdAndOncePerWeek() throws Exception {
        NovelPrefsHolder.DEFAULT.setEntry(BannerConfig.fromJson(new JSONObject().put("show_toast", 1)
                .put("show_freq", 2).put("show_times", 1).put("toast_doc", "tip")));
        Object before = AdAuthHelper.sConfigHolder;
        AdAuthHelper.maybeShowTip();
        idle(0);
        assertSame(before, AdAuthHelper.sConfigHolder);
        // the second finished ad shows it
        AdAuthHelper.maybeShowTip();
        idle(0);
        Object shown = AdAuthHelper.sConfigHolder;
        assertNotSame(before, shown);
        // the week's one show is spent
        AdAuthHelper.maybeShowTip();
        AdAuthHelper.maybeShowTip();
        idle(0);
        assertSame(shown, AdAuthHelper.sConfigHolder);
        // more than 168 hours after the week's first show a new week starts, again on its second ad
        PreferenceManager.getDefaultSharedPreferences(app.ad.inner.union.stats.UbcUtils.getAppContext()).edit()
                .putLong("novel_buy_free_ad_auth_tips_first_show_time_in_1_week",
                        System.currentTimeMillis() - 169L * 3600000L).apply();
        AdAuthHelper.maybeShowTip();
        idle(0);
        assertSame(shown, AdAuthHelper.sConfigHolder);
        AdAuthHelper.maybeShowTip();
        idle(0);
        assertNotSame(shown, AdAuthHelper.sConfigHolder);
    }
}
