package org.geometerplus.android.fbreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.reader.BookInfo;
import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;
import app.reader.view.library.ReaderApp;
import reader.playback.PlayState;

@RunWith(RobolectricTestRunner.class)
public class ReaderPartFBReaderTest {
    private File txt;

    @Before
    public void writeBook() throws Exception {
        // the program's start (the novel SDK's init), with this run's application
        app.context.AppContext.application = RuntimeEnvironment.getApplication();
        app.context.AppContext.appContext = null;
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        // the host switches the between-pages ad off (frequency 0): every turn here shows a page
        com.baidu.searchbox.media.NovelAdManager.setAdFlags(0, false);
        StringBuilder sb = new StringBuilder();
        for (int c = 1; c <= 3; c++) {
            sb.append("第").append(c).append("章 试读\n");
            for (int p = 0; p < 40; p++) {
                sb.append("这是第").append(c).append("章的第").append(p).append("段，夜色渐深，灯下的人还在读书。\n");
            }
        }
        txt = write("book.txt", sb.toString(), "UTF-8");
    }

    private File write(String name, String text, String charset) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(Charset.forName(charset)));
        }
        return file;
    }

    private ActivityController<FBReader> open(File file) {
        BookInfo info = new BookInfo();
        info.id = "local-" + file.getName();
        info.type = 4;
        info.localPath = file.getPath();
        Intent intent = new Intent(FBReader.ACTION_VIEW);
        intent.setClass(RuntimeEnvironment.getApplication(), FBReader.class);
        intent.putExtra("book_info", info);
        return Robolectric.buildActivity(FBReader.class, intent).setup();
    }

    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static View pageView(FBReader reader) {
        return ((ViewGroup) reader.getReaderRoot()).getChildAt(0);
    }

    @Test
    public void opensBookAndTurnsPagesByTaps() {
        FBReader reader = open(txt).get();
        assertNotNull(reader.getCurrentPage());
        assertEquals(3, reader.getTextModel().getChapterTitles().size());
        assertEquals(0, reader.getCurrentPage().getStartParagraph());
        View page = pageView(reader);
        int width = page.getWidth() > 0 ? page.getWidth() : reader.getResources().getDisplayMetrics().widthPixels;

        tap(page, width - 1);
        assertEquals(1, reader.getPageIndex());
        tap(page, 1);
        assertEquals(0, reader.getPageIndex());
        tap(page, width / 2f);
        // the menu slides in
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertTrue(reader.isMenuShown());
    }

    @Test
    public void volumeKeysTurnPages() {
        FBReader reader = open(txt).get();
        View window = reader.getWindow().getDecorView();
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(1, reader.getPageIndex());
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(0, reader.getPageIndex());
    }

    private static void pressBack(FBReader reader) {
        View window = reader.getWindow().getDecorView();
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    @Test
    public void backClosesTheShownMenuBeforeLeaving() {
        FBReader reader = open(txt).get();
        View page = pageView(reader);
        tap(page, (page.getWidth() > 0 ? page.getWidth() : reader.getResources().getDisplayMetrics().widthPixels) / 2f);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertTrue(reader.isMenuShown());
        // the first back closes the menu and keeps the reader
        pressBack(reader);
        assertFalse(reader.isMenuShown());
        assertFalse(reader.isFinishing());
        // the next one leaves the reader
        pressBack(reader);
        assertTrue(reader.isFinishing());
    }

    @Test
    public void turningPastChapterEndOpensNextChapter() {
        FBReader reader = open(txt).get();
        int pages = reader.getPageCount();
        for (int i = 1; i < pages; i++) {
            assertTrue(reader.turnPageForward());
        }
        assertEquals(0, reader.getChapterIndex());
        assertTrue(reader.turnPageForward());
        assertEquals(1, reader.getChapterIndex());
        assertEquals(0, reader.getPageIndex());
        assertTrue(reader.turnPageBack());
        assertEquals(0, reader.getChapterIndex());
        assertEquals(pages - 1, reader.getPageIndex());
        reader.gotoChapter(0);
        assertFalse(reader.turnPageBack());
    }

    @Test
    public void bookmarkIsAddedOnceAndReopens() {
        FBReader reader = open(txt).get();
        reader.gotoChapter(1);
        reader.turnPageForward();
        ZLTextPage marked = reader.getCurrentPage();
        assertTrue(reader.addBookmark());
        assertFalse(reader.addBookmark());
        reader.gotoChapter(0);
        reader.openBookmark(0);
        assertEquals(marked.getStartParagraph(), reader.getCurrentPage().getStartParagraph());
        assertEquals(marked.getStartOffset(), reader.getCurrentPage().getStartOffset());
        // kept in the book's file, so the next opening lists it
        assertEquals(1, open(txt).get().loadBookmarks().length());
    }

    @Test
    public void biggerFontGivesMorePagesAndKeepsPlace() {
        FBReader reader = open(txt).get();
        reader.setFontSizeLevel(FBReader.MIN_FONT_LEVEL);
        reader.turnPageForward();
        ZLTextPage before = reader.getCurrentPage();
        int smallPages = reader.getPageCount();
        reader.setFontSizeLevel(FBReader.MAX_FONT_LEVEL);
        assertTrue(reader.getPageCount() > smallPages);
        assertTrue(reader.getCurrentPage().contains(before.getStartParagraph(), before.getStartOffset()));
        reader.setFontSizeLevel(FBReader.MAX_FONT_LEVEL + 5);
        assertEquals(FBReader.MAX_FONT_LEVEL, reader.getFontSizeLevel());

        reader.setNightMode(true);
        assertTrue(open(txt).get().isNightMode());
        assertEquals(FBReader.MAX_FONT_LEVEL, open(txt).get().getFontSizeLevel());
    }

    @Test
    public void reopensAtSavedProgress() {
        ActivityController<FBReader> first = open(txt);
        FBReader reader = first.get();
        reader.gotoChapter(1);
        reader.turnPageForward();
        reader.turnPageForward();
        ZLTextPage page = reader.getCurrentPage();
        first.pause().stop().destroy();
        assertEquals("rps:" + page.getStartParagraph() + "_" + page.getStartOffset(), reader.getBookInfo().readPosition);

        FBReader again = open(txt).get();
        assertEquals(1, again.getChapterIndex());
        assertEquals(page.getStartParagraph(), again.getCurrentPage().getStartParagraph());
        assertEquals(page.getStartOffset(), again.getCurrentPage().getStartOffset());
    }

    @Test
    public void opensGbkTxtFromFileUri() throws IOException {
        File gbk = write("gbk.txt", "第一章 开始\n很久以前，有一座山。\n第二章 后来\n山上有座庙。\n", "GBK");
        Intent intent = new Intent(FBReader.ACTION_VIEW, Uri.fromFile(gbk));
        intent.setClass(RuntimeEnvironment.getApplication(), FBReader.class);
        FBReader reader = Robolectric.buildActivity(FBReader.class, intent).setup().get();
        assertEquals(2, reader.getTextModel().getChapterCount());
        assertTrue(reader.getCurrentPage().getText().contains("第一章 开始"));
    }

    @Test
    public void missingFileShowsErrorAndNoPage() {
        FBReader reader = open(new File(RuntimeEnvironment.getApplication().getFilesDir(), "none.txt")).get();
        assertNull(reader.getCurrentPage());
        assertFalse(reader.turnPageForward());
        assertNull(FBReader.parsePosition("rps:1"));
        assertNull(FBReader.parsePosition("12_3"));
    }

    @Test
    public void pagesCoverTheBookOnceInOrder() {
        FBReader reader = open(txt).get();
        ZLTextModel model = reader.getTextModel();
        int paragraph = 0;
        int offset = 0;
        int pagesSeen = 0;
        do {
            ZLTextPage page = reader.getCurrentPage();
            pagesSeen++;
            for (ZLTextPage.Line line : page.lines) {
                if (line.start == line.end) {
                    continue;
                }
                if (line.paragraph != paragraph) {
                    assertEquals(model.getParagraph(paragraph).length(), offset);
                    assertEquals(paragraph + 1, line.paragraph);
                    paragraph = line.paragraph;
                    offset = 0;
                }
                assertEquals(offset, line.start);
                offset = line.end;
            }
            // a chapter title has a line of its own and opens its chapter's first page
            if (reader.getPageIndex() == 0) {
                assertTrue(page.lines.get(0).title);
                assertEquals("", page.lines.get(1).text);
            } else {
                assertFalse(page.lines.get(0).title);
            }
        } while (reader.turnPageForward());
        assertEquals(model.getParagraphsNumber() - 1, paragraph);
        assertEquals(model.getParagraph(paragraph).length(), offset);
        assertTrue(pagesSeen > 3);
    }

    @Test
    public void parsedBookIsCachedUntilItsFileChanges() throws Exception {
        FBReader first = open(txt).get();
        // the cache folder is named by the MD5 of the book's path
        StringBuilder key = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(txt.getPath().getBytes(StandardCharsets.UTF_8))) {
            key.append(String.format("%02x", b));
        }
        File dir = new File(Paths.cacheDirectory(), key.toString());
        File cached = new File(dir, "chapterCharacter");
        assertTrue(cached.exists());
        assertTrue(new File(dir, "chapterIndex").exists());
        cached.setLastModified(1000L);

        // an unchanged file is read from the cache, which stays as it was
        FBReader again = open(txt).get();
        assertEquals(1000L, cached.lastModified());
        assertEquals(first.getTextModel().getChapterTitles(), again.getTextModel().getChapterTitles());
        assertEquals(first.getTextModel().getParagraph(5), again.getTextModel().getParagraph(5));

        // a file of another size is read again
        write(txt.getName(), "第1章 新的开始\n新的一段文字。\n", "UTF-8");
        FBReader changed = open(txt).get();
        assertEquals(1, changed.getTextModel().getChapterCount());
        assertEquals("新的一段文字。", changed.getTextModel().getParagraph(1));
        assertTrue(cached.lastModified() != 1000L);
    }

    @Test
    public void readerCodeReachesTheOpenReaderThroughItsController() {
        ActivityController<FBReader> opened = open(txt);
        FBReader reader = opened.get();
        ReadController controller = (ReadController) ReaderBridge.instance;
        assertTrue(controller.isBookOpened());
        assertTrue(controller.isLocalTxt());
        controller.loadChapter(2);
        assertEquals(2, controller.currentChapterIndex());
        assertEquals(reader.getTextModel().getChapterTitles().get(2), controller.getCurrentTitle());
        assertFalse(controller.hasNextChapter());
        // the open chapter's card, as the read-aloud listener and the buy button read it
        assertEquals("2", controller.getCurrentPageInfo().chapterId);
        assertEquals(controller.getCurrentTitle(), controller.getCardData().chapterTitle);
        // a tap resolved to the middle zone opens the reader's menu
        controller.runTapAction("menu", 0, 0);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertTrue(reader.isMenuShown());
        // the engine's library, as the reader's other code casts it, leads to the open reader
        ReaderApp library = (ReaderApp) ZLibrary.Instance();
        assertSame(reader, library.getReader());
        assertSame(controller.book, library.getCurrentBook());
        // read-aloud: a playing stretch is timed from its start and ends with any other state
        assertFalse(controller.isVoicePlaying());
        controller.voicePlayManager.setState(PlayState.PLAYING);
        assertTrue(controller.isVoicePlaying());
        assertTrue(VoicePlayManager.playStartTime > 0);
        controller.voicePlayManager.setState(PlayState.PAUSE);
        assertEquals(0, VoicePlayManager.playStartTime);

        // a font level set through the controller's option while the reader is away applies on return
        opened.pause();
        controller.fontSizeOption.setValue(FBReader.MAX_FONT_LEVEL);
        opened.resume();
        assertEquals(FBReader.MAX_FONT_LEVEL, reader.getFontSizeLevel());
        // the menu's day/night switch: out of day mode into night, and back
        controller.setDayMode();
        assertTrue(reader.isNightMode());
        assertEquals("defaultDark", controller.getColorProfileKey());
        controller.applyColorTheme();
        assertFalse(reader.isNightMode());

        opened.pause().stop().destroy();
        assertNull(ReaderBridge.instance);
        assertNull(library.getReader());
    }
}
