package app.novel.ad.reader.chapter.tailad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import ad.inner.view.SmallInnerAdView;
import ad.inside.view.ChapterTailAd;
import com.example.novelaarmerge.R;

import java.io.FileInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.book.server.NovelApiServer;
import app.chapter.tailad.tracker.EncourageVideoPresenter;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.novel.ad.video.AdResult;
import app.novel.reader.RewardManager;
import app.book.server.NovelBookData;
import app.novel.reader.NovelReaderManager;
import app.reader.BookInfo;
import app.reader.ReaderViewBridge;
import app.reader.menu.ReaderHelper;
import sdk.novel.ad.host.reader.AdEnv;

/** The chapter tail ad of an open book: the reader asks its host for the tail ad view, which shows the served ad. */
@RunWith(RobolectricTestRunner.class)
public class ChapterTailAdShowsTest {
    private NovelApiServer server;

    @Before
    public void startServer() throws Exception {
        // a new process: the novel SDK's application is this run's (statics outlive a test)
        app.context.AppContext.application = RuntimeEnvironment.getApplication();
        app.context.AppContext.appContext = null;
        ChapterTailAd.instance = null;
        server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
        // the novel tasks keep the host they saw first (NovelBaseTask.baseUrlWithType); when an
        // earlier test's server set it, this server answers on that port
        Matcher used = Pattern.compile("127\\.0\\.0\\.1:(\\d+)").matcher(NovelBaseTask.baseUrlWithType);
        if (used.find() && !System.getProperty("novel.api.host").endsWith(":" + used.group(1))) {
            server.stop();
            System.setProperty("novel.api.host", server.start(Integer.parseInt(used.group(1))));
        }
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
        // the free reading a test earned ends with it
        RewardManager.getInstance().release();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As the reader's chapter tail task asks for the tail ad view of a page. */
    private static View tailAdView(ReaderViewBridge bridge, String dataId) throws Exception {
        return tailAdView(bridge, dataId, false);
    }

    private static View tailAdView(ReaderViewBridge bridge, String dataId, boolean onlyText) throws Exception {
        JSONObject params = new JSONObject();
        params.put("onlyShowJiliText", onlyText);
        params.put("params", ReaderHelper.buildAdParams(Integer.parseInt(dataId)));
        params.put("dataId", dataId);
        return bridge.createPluginView("GET_CHAPTER_TAIL_AD_VIEW", params);
    }

    private static FBReader openBook() throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        BookInfo book = new BookInfo("4101", "The Lantern Keeper", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FBReader reader = Robolectric.buildActivity(FBReader.class, opened).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (reader.getCurrentPage() == null && System.currentTimeMillis() < end) {
            idle();
        }
        assertNotNull(reader.getCurrentPage());
        return reader;
    }

    /** Turns the reader's pages on until the last page of the chapter (its index in the catalog) shows. */
    private static void turnToChapterEnd(FBReader reader, int chapter) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!(reader.getOnlineBook().chapterIndex == chapter && reader.getPageIndex() == reader.getPageCount() - 1)
                && System.currentTimeMillis() < end) {
            int shownChapter = reader.getOnlineBook().chapterIndex;
            int shownPage = reader.getPageIndex();
            assertTrue(reader.turnPageForward());
            while (reader.getOnlineBook().chapterIndex == shownChapter && reader.getPageIndex() == shownPage
                    && System.currentTimeMillis() < end) {
                idle();
            }
        }
        idle();
    }

    @Test
    public void theTailAdShowsTheServedAd() throws Exception {
        openBook();
        ReaderViewBridge bridge = ReaderHelper.getDanmuManager();
        assertNotNull(bridge);
        long end;

        // the first page's tail has no ad yet; its host fetches one ahead for the next tail
        View first = tailAdView(bridge, "-1");
        assertNotNull(first);
        end = System.currentTimeMillis() + 5000;
        while (AdEnv.getInstance().adConfigStack.isEmpty() && System.currentTimeMillis() < end) {
            idle();
        }
        assertFalse(AdEnv.getInstance().adConfigStack.isEmpty());

        View next = tailAdView(bridge, "-2");
        idle();
        ViewGroup container = (ViewGroup) next.findViewById(R.id.ad_view_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof SmallInnerAdView);
        SmallInnerAdView ad = (SmallInnerAdView) container.getChildAt(0);
        assertEquals("Placeholder ad", ad.titleView.getText().toString());
    }

    @Test
    public void aVideoAdShowsInTheTailWithItsCoverAndTitle() throws Exception {
        // the ad server answers with an in-page video ad (style largeVideo)
        server.register("ad", request -> {
            JSONObject info = new JSONObject().put("style", "largeVideo").put("title", "Video ad").put("name", "Sponsor")
                    .put("jumpurl", "").put("videoInfo", new JSONObject().put("videoUrl", "file:///android_asset/ad.mp4")
                            .put("posterImage", "file:///android_asset/poster.png").put("title", "Video ad"));
            JSONObject adInfo = new JSONObject()
                    .put("extra", new org.json.JSONArray().put(new JSONObject().put("extraParam", "").put("v", "")))
                    .put("material", new org.json.JSONArray().put(new JSONObject().put("info", new org.json.JSONArray().put(info))));
            JSONObject afd = new JSONObject().put("ad", new org.json.JSONArray()
                    .put(new JSONObject().put("adInfo", new org.json.JSONArray().put(adInfo))));
            return new JSONObject().put("items", new org.json.JSONArray().put(new JSONObject().put("ad_type_new", 1).put("afd", afd)));
        });
        openBook();
        ReaderViewBridge bridge = ReaderHelper.getDanmuManager();
        tailAdView(bridge, "-11");
        long end = System.currentTimeMillis() + 5000;
        while (AdEnv.getInstance().adConfigStack.isEmpty() && System.currentTimeMillis() < end) {
            idle();
        }

        View next = tailAdView(bridge, "-12");
        idle();
        ViewGroup container = (ViewGroup) next.findViewById(R.id.ad_view_container);
        assertEquals(1, container.getChildCount());
        assertEquals("Video ad", ((android.widget.TextView) next.findViewById(R.id.inner_ad_title)).getText().toString());
        // the poster's cover waits for its first show report; the detail button opens the ad
        assertEquals(Boolean.FALSE, next.findViewById(R.id.cover_view).getTag());
        assertTrue(next.findViewById(R.id.inner_detail_btn_view).hasOnClickListeners());
        // the host fetched the next tail's ad ahead; it goes with this test
        end = System.currentTimeMillis() + 5000;
        while (AdEnv.getInstance().adConfigStack.isEmpty() && System.currentTimeMillis() < end) {
            idle();
        }
        AdEnv.getInstance().adConfigStack.clear();
    }

    @Test
    @Config(qualifiers = "h1100dp")
    public void anAppAdsDownloadButtonTurnsToItsHighlightAWhileAfterTheAdStarts() throws Exception {
        // the ad server answers with an in-page app download ad (style largeDownload)
        server.register("ad", request -> {
            JSONObject info = new JSONObject().put("style", "largeDownload").put("title", "App ad").put("name", "Sponsor")
                    .put("jumpurl", "").put("apkName", "com.example.game").put("downloadUrl", "");
            JSONObject adInfo = new JSONObject()
                    .put("extra", new org.json.JSONArray().put(new JSONObject().put("extraParam", "").put("v", "")))
                    .put("material", new org.json.JSONArray().put(new JSONObject().put("info", new org.json.JSONArray().put(info))));
            JSONObject afd = new JSONObject().put("ad", new org.json.JSONArray()
                    .put(new JSONObject().put("adInfo", new org.json.JSONArray().put(adInfo))));
            return new JSONObject().put("items", new org.json.JSONArray().put(new JSONObject().put("ad_type_new", 1).put("afd", afd)));
        });
        // at the end of the first chapter the page's tail asks its host for the tail ad view; the
        // host fetches the ad for the next tail
        FBReader reader = openBook();
        turnToChapterEnd(reader, 0);
        long end = System.currentTimeMillis() + 5000;
        while (AdEnv.getInstance().adConfigStack.isEmpty() && System.currentTimeMillis() < end) {
            idle();
        }
        assertFalse(AdEnv.getInstance().adConfigStack.isEmpty());

        // the reader turns on to the end of the next chapter: its tail shows the ad (a tall screen
        // leaves room for the whole ad under the text), and the shown tail starts it; 3 s on the
        // download button turns to its highlight
        turnToChapterEnd(reader, 1);
        ChapterTailAd tail = ChapterTailAd.getInstance();
        assertTrue(tail.isAdShowing());
        assertEquals(View.VISIBLE, reader.getChapterTailLayout().getVisibility());
        ViewGroup container = (ViewGroup) reader.getChapterTailLayout().findViewById(R.id.ad_view_container);
        ad.inner.view.InnerDownloadAdView ad = (ad.inner.view.InnerDownloadAdView) container.getChildAt(0);
        com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView button = ad.downloadBtnView;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2900));
        assertFalse(button.isAnimating);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertTrue(button.isAnimating);
        assertTrue(button.isAnimationEnded);
        assertEquals(0xFFFF6A00, ((android.graphics.drawable.ColorDrawable) button.getBackground()).getColor());
        ChapterTailAd.instance = null;
        end = System.currentTimeMillis() + 5000;
        while (AdEnv.getInstance().adConfigStack.isEmpty() && System.currentTimeMillis() < end) {
            idle();
        }
        AdEnv.getInstance().adConfigStack.clear();
    }

    @Test
    public void theInTextAdsDetailButtonOpensItsLandingPage() throws Exception {
        // the ad server answers with a large-picture in-text ad and its landing page
        server.register("ad", request -> {
            JSONObject info = new JSONObject().put("style", "large").put("title", "Picture ad").put("name", "Sponsor")
                    .put("jumpurl", "").put("charge_url", "https://example.com/landing");
            JSONObject adInfo = new JSONObject()
                    .put("extra", new org.json.JSONArray().put(new JSONObject().put("extraParam", "").put("v", "")))
                    .put("material", new org.json.JSONArray().put(new JSONObject().put("info", new org.json.JSONArray().put(info))));
            JSONObject afd = new JSONObject().put("ad", new org.json.JSONArray()
                    .put(new JSONObject().put("adInfo", new org.json.JSONArray().put(adInfo))));
            return new JSONObject().put("items", new org.json.JSONArray().put(new JSONObject().put("ad_type_new", 1).put("afd", afd)));
        });
        openBook();
        ReaderViewBridge bridge = ReaderHelper.getDanmuManager();
        tailAdView(bridge, "-31");
        long end = System.currentTimeMillis() + 5000;
        while (AdEnv.getInstance().adConfigStack.isEmpty() && System.currentTimeMillis() < end) {
            idle();
        }
        View next = tailAdView(bridge, "-32");
        idle();
        ViewGroup container = (ViewGroup) next.findViewById(R.id.ad_view_container);
        ad.inner.view.LargeInnerAdView ad = (ad.inner.view.LargeInnerAdView) container.getChildAt(0);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }

        ad.detailBtn.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(page);
        assertEquals("https://example.com/landing", page.getStringExtra("bdsb_light_start_url"));
        assertEquals("ad", page.getStringExtra("lp_org_type"));
        end = System.currentTimeMillis() + 5000;
        while (AdEnv.getInstance().adConfigStack.isEmpty() && System.currentTimeMillis() < end) {
            idle();
        }
        AdEnv.getInstance().adConfigStack.clear();
    }

    @Test
    public void aWatchedRewardVideoFromTheTailAdFreesTheReading() throws Exception {
        FBReader reader = openBook();
        RewardManager.getInstance().release();
        String chapter = ReaderHelper.getChapterKey(0);
        assertTrue(ReaderHelper.needShowAd(chapter));
        // the chapter reply's reward offer, as the content task keeps it: a minute without ads
        NovelSpHelper.get("NOVEL_SP_READER").putString("key_legal_content_jili_text_data",
                new JSONObject().put("type", "time").put("value", "60").put("title", "Watch a video, read without ads").toString());
        View tail = tailAdView(ReaderHelper.getDanmuManager(), "-7", true);
        reader.addContentView(tail, new ViewGroup.LayoutParams(-1, -2));
        idle();

        // the reward ad came back: the tail's encourage presenter opens the reward video
        AdResult video = new AdResult();
        video.videoUrl = "file:///android_asset/reward.mp4";
        new EncourageVideoPresenter(true, null, "").loadCallback.onSuccess(video);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelAdJiliVideoActivity.class.getName(), started.getComponent().getClassName());
        NovelAdJiliVideoActivity screen = Robolectric.buildActivity(NovelAdJiliVideoActivity.class, started).setup().get();
        NovelAdJiliVideoView view = (NovelAdJiliVideoView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // the video plays to its end, then the user leaves
        shadowOf(view.videoPlayer.videoView).getOnCompletionListener().onCompletion(null);
        screen.onBackPressed();
        idle();

        assertFalse(ReaderHelper.needShowAd(chapter));
        Intent guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelFloatGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("reward_ad_success_dialog", guide.getStringExtra("guide_type"));
        Robolectric.buildActivity(NovelFloatGuideActivity.class, guide).setup();
        android.app.AlertDialog told = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(told.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.novel_guide_reward_minutes, 1),
                shadowOf(told).getMessage().toString());
    }

    @Test
    public void theTailTakesOneRewardVideoForItsOffer() throws Exception {
        FBReader reader = openBook();
        RewardManager.getInstance().release();
        String chapter = ReaderHelper.getChapterKey(0);
        // the offer: a second without ads
        NovelSpHelper.get("NOVEL_SP_READER").putString("key_legal_content_jili_text_data",
                new JSONObject().put("type", "time").put("value", "1").put("title", "Watch a video, read without ads").toString());
        reader.addContentView(tailAdView(ReaderHelper.getDanmuManager(), "-8", true), new ViewGroup.LayoutParams(-1, -2));
        idle();
        // a reward video played to its end frees the reading
        CursorCloser.post(new NovelAdJiliVideoView.RewardDialogEvent());
        idle();
        assertFalse(ReaderHelper.needShowAd(chapter));

        // the second ends; a later reward video that no tail offered frees nothing
        Thread.sleep(1100);
        CursorCloser.post(new NovelAdJiliVideoView.RewardDialogEvent());
        idle();
        assertTrue(ReaderHelper.needShowAd(chapter));
    }

    @Test
    @Config(qualifiers = "fr")
    public void aDownloadAdsRatingShowsInALanguageThatWritesADecimalComma() throws Exception {
        openBook();
        // the reward ad that came back is an app's download ad rated 4.3; the device's language writes 4,3
        AdResult video = new AdResult();
        video.videoUrl = "file:///android_asset/reward.mp4";
        video.actionType = "download";
        video.rating = 4.3f;
        new EncourageVideoPresenter(true, null, "").loadCallback.onSuccess(video);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NovelAdJiliVideoActivity screen = Robolectric.buildActivity(NovelAdJiliVideoActivity.class, started).setup().get();
        NovelAdJiliVideoView view = (NovelAdJiliVideoView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("4,3", ((android.widget.TextView) view.findViewById(R.id.ad_rating)).getText().toString());
        assertEquals(4.3f, ((com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView) view.findViewById(R.id.ad_rating_star)).getRating(), 0.001f);
    }
}
