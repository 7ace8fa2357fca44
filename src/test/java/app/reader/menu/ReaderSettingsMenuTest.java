package app.reader.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.baidu.searchbox.story.ReaderSettingsActivity;

import app.context.AppContext;
import app.novel.reader.bottom.BottomTipView;
import app.novel.reader.FileOpener;
import app.reader.ReaderManager;
import app.reader.view.page.AutoScroller;
import app.styles.StyleManager;

/**
 * The settings menu of the paged reader, opened as the shelf opens a local book (FileOpener) and
 * the reader's middle tap shows its menus.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderSettingsMenuTest {
    private File txt;

    @Before
    public void start() throws Exception {
        // a new process: the novel SDK's application is this run's, the styles are read again
        AppContext.application = RuntimeEnvironment.getApplication();
        AppContext.appContext = null;
        StyleManager.instance = null;
        AutoScroller.resetScrollState();
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        StringBuilder sb = new StringBuilder();
        for (int c = 1; c <= 2; c++) {
            sb.append("第").append(c).append("章 山路\n");
            for (int p = 0; p < 60; p++) {
                sb.append("第").append(c).append("章第").append(p).append("段，山路弯弯，行人慢慢走过小桥。\n");
            }
        }
        txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "settings-book.txt");
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private FBReader openFromShelf() {
        FileOpener.openFile(txt.getPath(), 4);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        return Robolectric.buildActivity(FBReader.class, opened).setup().get();
    }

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

    private static void tapMiddle(FBReader reader) {
        View page = reader.getReaderRoot().getChildAt(0);
        float x = reader.getResources().getDisplayMetrics().widthPixels / 2f;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        settle();
    }

    /** Middle tap on the page, then the main menu's settings item. */
    private static ReadSettingsMenuView openSettings(FBReader reader) {
        tapMiddle(reader);
        find(reader.getReaderRoot(), "设置").performClick();
        settle();
        ReadSettingsMenuView settings = (ReadSettingsMenuView) reader.getMenuController().settingsMenuView;
        assertTrue(settings.isShowing());
        return settings;
    }

    @Test
    public void lineSpacingOfSettingsRelaysPagesAndIsKept() {
        FBReader reader = openFromShelf();
        reader.turnPageForward();
        ReadSettingsMenuView settings = openSettings(reader);
        settings.findViewById(R.id.line_space_close).performClick();
        int close = reader.getCurrentPage().lines.size();
        int paragraph = reader.getCurrentPage().getStartParagraph();

        // looser lines: fewer a page, the page shown still holds the text read
        settings.findViewById(R.id.line_space_loose).performClick();
        int loose = reader.getCurrentPage().lines.size();
        assertTrue(loose < close);
        assertTrue(reader.getCurrentPage().getStartParagraph() <= paragraph
                && reader.getCurrentPage().getEndParagraph() >= paragraph);
        assertEquals("checked", settings.thirdItemLayout.getTag());
        // the host reads it as the loose text layout
        assertEquals(22, ReaderManager.getInstance(reader).getTextLayoutMode());

        // kept for the next opening, and checked when the menu shows again
        StyleManager.instance = null;
        FBReader again = openFromShelf();
        assertEquals(loose, again.getCurrentPage().lines.size());
        assertEquals("checked", openSettings(again).thirdItemLayout.getTag());
    }

    @Test
    public void orientationOfSettingsTurnsScreenAndPageTurnMode() {
        FBReader reader = openFromShelf();
        // the host reads pages up and down (page-turn mode 2)
        ReaderManager.getInstance(reader).setPageTurnMode(2);
        ReadSettingsMenuView settings = openSettings(reader);
        settings.findViewById(R.id.orientation_landscape).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reader.getRequestedOrientation());
        assertEquals("landscape", ZLibrary.Instance().getOrientationOption().getValue());
        assertEquals(1, ReaderManager.getInstance(reader).pageTurnMode);

        settings.findViewById(R.id.orientation_portrait).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, reader.getRequestedOrientation());
        assertEquals(2, ReaderManager.getInstance(reader).pageTurnMode);
        assertTrue(((RadioButton) settings.findViewById(R.id.orientation_portrait)).isChecked());
    }

    /** Starts auto page-turn (fastest) from the settings menu and draws the page until the page index leaves from. */
    private static void autoTurnFrom(FBReader reader, int from) throws InterruptedException {
        reader.getSharedPreferences("auto_scroll_menu_config", 0).edit().putString("auto_scroll_speed", "9").commit();
        openSettings(reader).findViewById(R.id.auto_scroll_btn_bg).performClick();
        settle();
        assertTrue(AutoScroller.autoScrolling);
        View page = reader.getReaderRoot().getChildAt(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888));
        // a scroll step at most every 30 ms of real time
        for (long end = System.currentTimeMillis() + 20000; reader.getPageIndex() == from
                && AutoScroller.autoScrolling && System.currentTimeMillis() < end; Thread.sleep(5)) {
            page.draw(canvas);
        }
    }

    @Test
    public void autoPageTurnOfSettingsTurnsThePageAndItsMenuStopsIt() throws Exception {
        FBReader reader = openFromShelf();
        autoTurnFrom(reader, 0);
        assertEquals(1, reader.getPageIndex());
        assertTrue(AutoScroller.autoScrolling);

        // a tap while it scrolls shows the auto page-turn menu, whose exit brings the page back
        tapMiddle(reader);
        find(reader.getReaderRoot(), "退出自动翻页").performClick();
        settle();
        assertFalse(AutoScroller.autoScrolling);
        View page = reader.getReaderRoot().getChildAt(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            page.draw(canvas);
            Thread.sleep(40);
        }
        assertEquals(0, AutoScroller.scrollOffset);
        assertEquals(1, reader.getPageIndex());
    }

    @Test
    public void autoPageTurnStopsAtTheBooksLastPage() throws Exception {
        FBReader reader = openFromShelf();
        reader.gotoChapter(1);
        while (reader.getPageIndex() < reader.getPageCount() - 1) {
            reader.turnPageForward();
        }
        int last = reader.getPageIndex();
        autoTurnFrom(reader, last);
        assertFalse(AutoScroller.autoScrolling);
        assertEquals(last, reader.getPageIndex());
    }

    @Test
    public void brightnessBarOfSettingsLightsTheReadersWindow() {
        FBReader reader = openFromShelf();
        ReadSettingsMenuView settings = openSettings(reader);
        SeekBar bar = (SeekBar) settings.brightMenuView.getChildAt(0);
        bar.setProgress(30);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30, true);
        assertEquals(0.3f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void everyRowOfSettingsIsOnScreenAndASwatchTappedRecoloursThePage() {
        FBReader reader = openFromShelf();
        int simple = reader.getController().getBackgroundColor();
        ReadSettingsMenuView settings = openSettings(reader);
        View screen = reader.getWindow().getDecorView();
        for (int id : new int[] {R.id.line_space_loose, R.id.bg_item_color_green, R.id.orientation_landscape,
                R.id.auto_scroll_btn_bg, R.id.more_setting_btn_bg}) {
            View row = settings.findViewById(id);
            Rect shown = new Rect();
            assertTrue(row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight() && shown.bottom <= screen.getHeight());
        }
        // a finger on the green swatch where it shows
        View green = settings.findViewById(R.id.bg_item_color_green);
        int[] at = new int[2];
        green.getLocationInWindow(at);
        float x = at[0] + green.getWidth() / 2f;
        float y = at[1] + green.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        assertEquals("eye_friendly", reader.getController().getColorProfileKey());
        assertNotEquals(simple, reader.getController().getBackgroundColor());
    }

    /** A finger's tap at the middle of a view where it shows in its window. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View screen = view.getRootView();
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void moreSettingsOpensTheSettingsScreenWhoseRowHidesTheTimeReadAtThePagesFoot() {
        FileOpener.openFile(txt.getPath(), 4);
        ActivityController<FBReader> page = Robolectric.buildActivity(FBReader.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // the time read (本次已读) at the page's foot
        View timeRead = BottomTipView.getInstance().container;
        assertTrue(timeRead.isShown());

        openSettings(page.get()).findViewById(R.id.more_setting_btn_bg).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReaderSettingsActivity.class.getName(), opened.getComponent().getClassName());
        page.pause();
        ReaderSettingsActivity settings = Robolectric.buildActivity(ReaderSettingsActivity.class, opened).setup().get();
        View root = settings.getWindow().getDecorView();
        assertNotNull(find(root, "更多设置"));
        tap(find(root, "显示本次已读时长"));
        find(root, "返回").performClick();
        assertTrue(settings.isFinishing());
        page.resume();
        settle();
        assertFalse(timeRead.isShown());

        // kept for the next opening
        openFromShelf();
        settle();
        assertFalse(BottomTipView.getInstance().container.isShown());
    }
}
