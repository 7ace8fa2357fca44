package app.novel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileInputStream;
import java.util.function.BooleanSupplier;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.reader.BookInfo;
import app.reader.adview.AdTextViewHolder;
import app.reader.litereader.adapter.LiteReaderRcvAdapter;
import app.reader.model.PageData;
import app.reader.model.PageStatus;

/**
 * The lite reader's ad pages: the book's chapter extra gives the ad frequency, the list gets ad
 * pages between its pages, and an ad page shows the ad its view loads.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteReaderAdPagesTest {
    private NovelApiServer server;
    private static int port;

    @Before
    public void startServer() throws Exception {
        server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        // each test's server takes the port of the first (the client keeps the address it first used)
        String host = server.start(port);
        port = Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
        System.setProperty("novel.api.host", host);
        // a new process: the novel SDK and ReaderManager keep the first caller's application
        app.context.AppContext.application = RuntimeEnvironment.getApplication();
        app.context.AppContext.appContext = null;
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        app.reader.ReaderManager.appContext = null;
        app.reader.ReaderManager.sInstance.readerLauncher = null;
        app.reader.ReaderManager.sInstance.readerSettings = null;
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
    }

    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static int firstAdPage(LiteReaderRcvAdapter adapter) {
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).status == PageStatus.AD) {
                return i;
            }
        }
        return -1;
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void adPagesComeAtTheBooksFrequencyAndShowTheirAd() throws Exception {
        // the book's chapter extra: an ad page after every 2 pages (the served chapters are one page each)
        server.register("piratedcontentextra", request -> {
            JSONObject banner = new JSONObject().put("ad_freq", 2).put("ad_freq_type", "page").put("top_banner_pic", "");
            JSONObject tts = new JSONObject().put("cloud_tts_on", 0).put("freq_type", "").put("freq", 0);
            return new JSONObject().put("dataset", new JSONObject().put("provider", "cp1")
                    .put("adbanner", banner).put("ttsad", tts));
        });
        BookInfo book = new BookInfo("4101", "The Lantern Keeper", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        NovelReaderManager.getInstance().openBookInLite(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiteReaderActivity activity = Robolectric.buildActivity(LiteReaderActivity.class, opened).setup().get();
        RecyclerView list = activity.getReaderView().getRecyclerView();
        LiteReaderRcvAdapter adapter = (LiteReaderRcvAdapter) list.getAdapter();
        // the next chapters load as the reader reaches the end of the list; ad pages come between
        // the pages
        waitFor(() -> adapter.items.size() > 1, 5000);
        while (activity.getReaderView().loadMore()) {
            waitFor(() -> false, 200);
        }
        // (the book's recommendation pages come after its last chapter only)
        waitFor(() -> adapter.items.stream().anyMatch(p -> p.status == PageStatus.BOOKS_RECOMMEND), 5000);
        int ad = firstAdPage(adapter);
        int ads = 0;
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).status == PageStatus.AD) {
                assertEquals(PageStatus.Ready, adapter.items.get(i + 1).status);
                ads++;
            }
            if (adapter.items.get(i).status == PageStatus.BOOKS_RECOMMEND) {
                assertEquals(2, adapter.items.get(i).chapterIndex);
            }
        }
        assertEquals(1, ads);
        assertEquals("cp1", app.reader.piracy.PiratedChapterLoader.getInstance().chapterExtra.subtitle);

        list.scrollToPosition(ad);
        waitFor(() -> list.findViewHolderForAdapterPosition(ad) != null, 5000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(ad);
        assertTrue(holder instanceof AdTextViewHolder);
        // the ad page's view loads its ad and shows it
        waitFor(() -> showsText(holder.itemView, "Placeholder ad"), 10000);
        assertTrue(showsText(holder.itemView, "Placeholder ad"));

        // a reward video watched to its end (its screen's close posts the reward event) frees the
        // reading for the stored ad-free minutes (15 when none are set)
        assertFalse(RewardManager.getInstance().canUseFreeReward(null));
        novel.sdk.ad.ui.event.bus.AdEventDispatcher.postEvent(
                new com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView.RewardDialogEvent());
        waitFor(() -> RewardManager.getInstance().canUseFreeReward(null), 2000);
        assertEquals(15 * 60 * 1000L, android.preference.PreferenceManager.getDefaultSharedPreferences(
                RuntimeEnvironment.getApplication()).getLong("SP_REWARD_FREE_VALUE", 0));
        RewardManager.getInstance().release();
    }

    @Test
    public void aFrequencyOfOneKeepsAPageAfterTheStandingAd() {
        // a chapter's pages reach the list after an ad page went in: the next ad comes one page on
        LiteReaderRcvAdapter adapter = new LiteReaderRcvAdapter();
        PageStatus[] pages = {PageStatus.Ready, PageStatus.AD, PageStatus.Ready, PageStatus.Ready, PageStatus.Ready};
        for (PageStatus status : pages) {
            PageData page = new PageData();
            page.status = status;
            adapter.items.add(page);
        }
        adapter.fillAdPage(1);
        StringBuilder order = new StringBuilder();
        for (PageData page : adapter.items) {
            order.append(page.status == PageStatus.AD ? 'A' : 'P');
        }
        assertEquals("PAPAPAP", order.toString());
    }

    @Test
    public void adsPutInFrontOfTheStandingAdLeaveTheTailAdsTheirPages() {
        // ads go in both before and after the standing ad: every ad stands pageStep pages from the next
        LiteReaderRcvAdapter adapter = new LiteReaderRcvAdapter();
        for (char c : "PPPPPAPPPPP".toCharArray()) {
            PageData page = new PageData();
            page.status = c == 'A' ? PageStatus.AD : PageStatus.Ready;
            adapter.items.add(page);
        }
        adapter.fillAdPage(2);
        StringBuilder order = new StringBuilder();
        for (PageData page : adapter.items) {
            order.append(page.status == PageStatus.AD ? 'A' : 'P');
        }
        assertEquals("PPPAPPAPPAPPAP", order.toString());
    }

    @Test
    public void theLastChaptersAdGoesBeforeItsRecommendationsWhereTheListIsTold() {
        app.cache.TextModelListDirectory catalog = new app.cache.TextModelListDirectory();
        catalog.chapters.add(new app.cache.ChapterInfo3(true));
        app.cache.ChapterModelList chapters = new app.cache.ChapterModelList();
        chapters.setBookDirectory(catalog);
        app.reader.piracy.PiratedChapterLoader.getInstance().readerController = chapters;
        LiteReaderRcvAdapter adapter = new LiteReaderRcvAdapter();
        for (PageStatus status : new PageStatus[] {PageStatus.Ready, PageStatus.BOOKS_RECOMMEND, PageStatus.BOOKS_RECOMMEND}) {
            PageData page = new PageData();
            page.status = status;
            page.chapterId = "0";
            adapter.items.add(page);
        }
        java.util.List<Integer> told = new java.util.ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told.add(start);
            }
        });
        PageData ad = new PageData();
        ad.status = PageStatus.AD;
        new app.reader.litereader.adapter.AddItemTask(adapter, ad, 3, true).run();
        app.reader.piracy.PiratedChapterLoader.getInstance().readerController = null;
        assertEquals(PageStatus.AD, adapter.items.get(1).status);
        assertEquals(java.util.Arrays.asList(1), told);
    }

    @Test
    public void anotherBookOpenedAfterwardsTakesItsOwnChapterExtra() throws Exception {
        // the chapter extra (site, ad frequency) is the reading book's: the next book read gets its own
        String[] provider = {"cp1"};
        server.register("piratedcontentextra", request -> new JSONObject().put("dataset", new JSONObject()
                .put("provider", provider[0]).put("adbanner", new JSONObject().put("ad_freq", 2).put("top_banner_pic", ""))
                .put("ttsad", new JSONObject().put("freq", 0))));
        for (String gid : new String[] {"4101", "4102"}) {
            BookInfo book = new BookInfo(gid, gid, 1, null, -1, "", 0f, null, "{}");
            book.bookId = gid;
            NovelReaderManager.getInstance().openBookInLite(RuntimeEnvironment.getApplication(), book, false);
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            org.robolectric.android.controller.ActivityController<LiteReaderActivity> reader =
                    Robolectric.buildActivity(LiteReaderActivity.class, opened).setup();
            String expected = gid.equals("4101") ? "cp1" : "cp2";
            app.reader.piracy.PiratedChapterLoader loader = app.reader.piracy.PiratedChapterLoader.getInstance();
            waitFor(() -> loader.chapterExtra != null && expected.equals(loader.chapterExtra.subtitle), 5000);
            assertEquals(expected, loader.chapterExtra.subtitle);
            reader.pause().stop().destroy();
            provider[0] = "cp2";
        }
    }
}
