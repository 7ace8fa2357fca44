package app.novel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import com.baidu.searchbox.reader.view.MainMenuView;
import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.context.AppContext;
import app.options.TurnTrigger;
import app.reader.menu.ReaderMenuController;

/**
 * The reader's jobs as the shelf starts them: a local TXT book of the shelf opens through
 * FileOpener (the shelf's branch for local files) in the paged reader, whose middle tap shows the
 * reader's menus (main menu, catalog, settings).
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsFromShelfTest {
    private File txt;

    @Before
    public void start() throws Exception {
        // a new process: the novel SDK's application is this run's (statics outlive a test)
        AppContext.application = RuntimeEnvironment.getApplication();
        AppContext.appContext = null;
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        StringBuilder sb = new StringBuilder();
        for (int c = 1; c <= 3; c++) {
            sb.append("第").append(c).append("章 山路\n");
            for (int p = 0; p < 40; p++) {
                sb.append("第").append(c).append("章第").append(p).append("段，山路弯弯，行人慢慢走过小桥。\n");
            }
        }
        txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shelf-book.txt");
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** As the shelf opens a local file: FileOpener starts the paged reader. */
    private ActivityController<FBReader> openFromShelf() {
        FileOpener.openFile(txt.getPath(), 4);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(FBReader.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(FBReader.class, opened).setup();
    }

    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static int width(FBReader reader) {
        View page = reader.getReaderRoot().getChildAt(0);
        return page.getWidth() > 0 ? page.getWidth() : reader.getResources().getDisplayMetrics().widthPixels;
    }

    /** Lets the menus' slide animations run. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(FBReader reader, String text) {
        View view = find(reader.getReaderRoot(), text);
        assertNotNull(text, view);
        view.performClick();
        settle();
    }

    private static void showMenu(FBReader reader) {
        tap(reader.getReaderRoot().getChildAt(0), width(reader) / 2f);
        settle();
        assertTrue(reader.isMenuShown());
    }

    @Test
    public void localTxtTurnsPagesAndReopensAtSavedProgress() {
        ActivityController<FBReader> first = openFromShelf();
        FBReader reader = first.get();
        assertTrue(reader.getCurrentPage().getText().startsWith("第1章 山路"));
        View page = reader.getReaderRoot().getChildAt(0);
        tap(page, width(reader) - 1);
        tap(page, width(reader) - 1);
        assertEquals(2, reader.getPageIndex());
        tap(page, 1);
        ZLTextPage shown = reader.getCurrentPage();
        first.pause().stop().destroy();

        FBReader again = openFromShelf().get();
        assertEquals(1, again.getPageIndex());
        assertEquals(shown.getStartParagraph(), again.getCurrentPage().getStartParagraph());
        assertEquals(shown.getStartOffset(), again.getCurrentPage().getStartOffset());

        // pages turned by flicks only: a tap on the page edge turns none
        again.getController().pageSwitchOption.turnTrigger.setValue(TurnTrigger.byFlick);
        tap(again.getReaderRoot().getChildAt(0), width(again) - 1);
        assertEquals(1, again.getPageIndex());
    }

    @Test
    public void catalogAndProgressOfTheMenuJumpToChapter() {
        FBReader reader = openFromShelf().get();
        showMenu(reader);
        click(reader, "目录");
        ReaderMenuController menus = reader.getMenuController();
        assertTrue(menus.chapterMenu.isShowing());
        ListView list = (ListView) find(menus.chapterMenu, "第3章 山路").getParent().getParent();
        list.getChildAt(2).performClick();
        settle();
        assertEquals(2, reader.getChapterIndex());
        assertTrue(reader.getCurrentPage().getText().startsWith("第3章"));
        assertFalse(reader.isMenuShown());

        // the main menu's progress bar stands at the chapter read; dragging it opens another
        showMenu(reader);
        SeekBar bar = ((MainMenuView) menus.mainMenuView).progressView.getSeekBar();
        assertEquals(2, bar.getProgress());
        bar.setProgress(1);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(1, reader.getChapterIndex());
    }

    @Test
    public void settingsMenuChangesFontAndMainMenuTheme() {
        FBReader reader = openFromShelf().get();
        int level = reader.getFontSizeLevel();
        int pages = reader.getPageCount();
        showMenu(reader);
        click(reader, "设置");
        assertTrue(reader.getMenuController().settingsMenuView.isShowing());
        click(reader, "A+");
        click(reader, "A+");
        assertEquals(level + 2, reader.getFontSizeLevel());
        assertTrue(reader.getPageCount() > pages);

        tap(reader.getReaderRoot().getChildAt(0), width(reader) / 2f);
        settle();
        assertFalse(reader.isMenuShown());
        showMenu(reader);
        click(reader, "夜间");
        assertTrue(reader.isNightMode());
        // kept for the next opening
        assertEquals(level + 2, openFromShelf().get().getFontSizeLevel());
        assertTrue(openFromShelf().get().isNightMode());
    }

    @Test
    public void themeSwatchOfSettingsRecoloursPageAndDayNightKeepsIt() {
        FBReader reader = openFromShelf().get();
        int simple = reader.getController().getBackgroundColor();
        showMenu(reader);
        click(reader, "设置");
        reader.getMenuController().settingsMenuView.findViewById(R.id.bg_item_color_green).performClick();
        settle();
        assertEquals("eye_friendly", reader.getController().getColorProfileKey());
        assertNotEquals(simple, reader.getController().getBackgroundColor());

        // night and back to day: the chosen theme again, also at the next opening
        tap(reader.getReaderRoot().getChildAt(0), width(reader) / 2f);
        settle();
        showMenu(reader);
        click(reader, "夜间");
        assertEquals("defaultDark", reader.getController().getColorProfileKey());
        reader.getMenuController().toggleDayNight();
        assertEquals("eye_friendly", reader.getController().getColorProfileKey());
        assertEquals("eye_friendly", openFromShelf().get().getController().getColorProfileKey());
    }

    @Test
    public void bookmarkAddedFromMenuOpensFromList() {
        FBReader reader = openFromShelf().get();
        reader.gotoChapter(1);
        reader.turnPageForward();
        ZLTextPage marked = reader.getCurrentPage();
        showMenu(reader);
        click(reader, "加书签");
        reader.gotoChapter(0);
        click(reader, "书签");
        // the catalog menu's bookmark tab: its row of the mark (the words of its page) is tapped
        View row = (View) find(reader.getMenuController().chapterMenu,
                reader.loadBookmarks().optJSONObject(0).optString("text")).getParent();
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.indexOfChild(row), 0);
        settle();
        assertEquals(marked.getStartParagraph(), reader.getCurrentPage().getStartParagraph());
        assertEquals(marked.getStartOffset(), reader.getCurrentPage().getStartOffset());
    }

    /** The more menu's bookmark entry: "add" on a page with none, "added" once it was tapped; tapped again, it removes it. */
    @Test
    public void moreMenuBookmarkEntryFollowsThePagesBookmark() throws Exception {
        FBReader reader = openFromShelf().get();
        reader.turnPageForward();
        showMenu(reader);
        click(reader, "更多");
        View more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNull(find(more, "已加书签"));
        find(more, "添加书签").performClick();
        assertEquals(1, reader.loadBookmarks().length());
        // the tap closes the menus; opened again, the entry reads "added"
        settle();
        // the host's statistics listener tells it; the local book was not on the shelf, so it goes there
        assertEquals("已成功添加书签，并加入书架", ShadowToast.getTextOfLatestToast());
        showMenu(reader);
        click(reader, "更多");
        more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // taps on the entry less than 500 ms apart count once
        Thread.sleep(600);
        find(more, "已加书签").performClick();
        assertEquals(0, reader.loadBookmarks().length());
        // the page stays where it was
        assertEquals(1, reader.getPageIndex());
        settle();
        assertEquals("已成功删除书签", ShadowToast.getTextOfLatestToast());
        showMenu(reader);
        click(reader, "更多");
        more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(find(more, "添加书签"));
    }

    @Test
    public void localFileWithoutExtensionOpensInReader() {
        File plain = new File(txt.getParentFile(), "shelf-book");
        assertTrue(txt.renameTo(plain));
        txt = plain;
        FBReader reader = openFromShelf().get();
        assertTrue(reader.getCurrentPage().getText().startsWith("第1章 山路"));
    }
}
