package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.io.FileInputStream;
import java.time.Duration;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.detail.js.NovelJsInterface;
import reader.playback.ReaderState;

/**
 * The way to the listening player that its tests share: a book in the paged reader, a tap on the
 * page's middle, the menu's 听书, the listening offer's video watched; then the player's views are
 * tapped as a finger does. (The listening side keeps its state for the app's run, so each test of
 * the player is a class of its own, as the other listening tests are.)
 */
public abstract class VoicePlayerFlow {
    NovelApiServer server;
    FBReader reader;
    NovelVoicePlayerActivity player;
    TextToSpeech engine;
    /** What the player hears from the engine about its items (the engine reports none itself). */
    android.speech.tts.UtteranceProgressListener items;
    /** The user takes the listening offer once its spoken tip has come, from an engine ready at once. */
    boolean tipFirst;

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

    /** The novel home (route NOVEL_INDEX), its shelf's book tapped, read aloud from the paged reader. */
    void fromShelf(long gid) throws Exception {
        NovelHomeActivity home = home();
        tap(shelfRow(home, gid));
        Intent opened = shadowOf(home).getNextStartedActivity();
        listen(opened != null ? opened : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The novel home as the route NOVEL_INDEX opens it. */
    static NovelHomeActivity home() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        return Robolectric.buildActivity(NovelHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
    }

    /** The book's row on the home's shelf, once shown (the home's first sync puts the preset books on a new guest's shelf). */
    static View shelfRow(NovelHomeActivity home, long gid) throws Exception {
        ViewGroup list = home.shelfFragment.bookShelfTab.recyclerView;
        return ListenStart.waitFor(8000, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (child instanceof NovelLinearBookShelfItemView && ((NovelLinearBookShelfItemView) child).getGid() == gid
                        && child.isShown() && child.getWidth() > 0) {
                    return child;
                }
            }
            return null;
        });
    }

    /** A book that is not on the shelf, opened in the paged reader by its detail page's start-reading button. */
    void fromDetail(String gid) throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryNovelDetailActivity.class);
        intent.putExtra(DiscoveryNovelDetailActivity.KEY_REQUEST_URL, System.getProperty("novel.api.host") + "/detail?action=novel&type=detail&gid=" + gid);
        DiscoveryNovelDetailActivity detail = Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, intent).setup().get();
        // the served page's start-reading button calls the page bridge
        NovelJsInterface page = (NovelJsInterface) shadowOf(detail.webView).getJavascriptInterface("Bdbox_android_novel");
        page.openReader("{\"gid\":\"" + gid + "\",\"name\":\"" + gid + "\",\"from\":\"novel_detail\"}");
        shadowOf(Looper.getMainLooper()).idle();
        listen(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private void listen(Intent opened) throws Exception {
        assertEquals(FBReader.class.getName(), opened.getComponent().getClassName());
        reader = Robolectric.buildActivity(FBReader.class, opened).setup().get();
        assertEquals(Boolean.TRUE, ListenStart.waitFor(10000, () -> reader.getCurrentPage() != null));
        // a tap on the page's middle shows the menu; its listen item opens the player, with the
        // chapters' listening offer: its video watched, the player is shown again
        tap(reader.getReaderRoot().getChildAt(0));
        tap(ListenStart.find(reader.getReaderRoot(), "听书"));
        player = ListenStart.watchRewardVideo(tipFirst);
        // the test engine would end each item at once: it reports none done, as a voice still reading
        items = ListenStart.holdItems();
    }

    /** The player's play button: the engine, ready, speaks the chapter. */
    void play() throws Exception {
        tap(player.playIconView);
        engine = ListenStart.waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(Boolean.TRUE, ListenStart.waitFor(() -> ReaderState.getInstance().isPlaying()));
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    /** The last words the engine was given, once they hold these (spaces taken out, as the speech side reads). */
    String spoken(String words) throws Exception {
        return ListenStart.waitFor(() -> {
            String last = shadowOf(engine).getLastSpokenText();
            return last != null && last.contains(words.replace(" ", "")) ? last : null;
        });
    }

    /** The text of the reader's shown page, once it holds these words (the reader's waits run on the main looper's clock). */
    String page(String words) throws Exception {
        return ListenStart.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String text = reader.getCurrentPage() != null ? reader.getCurrentPage().getText() : null;
            return text != null && text.contains(words) ? text : null;
        });
    }

    /** The view shown with these words in the last panel that opened over the player. */
    static View inPanel(String words) throws Exception {
        return ListenStart.waitFor(() -> {
            PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return panel != null && panel.isShowing() ? ListenStart.find(panel.getContentView(), words) : null;
        });
    }

    /**
     * A finger's tap at the middle of the shown view, dispatched to its window: a view of no size,
     * off the window or under another gets no tap. (The player drops a press within a second of
     * the last one.)
     */
    static void tap(View view) throws Exception {
        assertNotNull(view);
        assertTrue("not shown: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        Thread.sleep(1100);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
