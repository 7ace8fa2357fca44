package com.baidu.searchbox.reader.litereader.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.reader.BookInfo;

@RunWith(RobolectricTestRunner.class)
public class ReaderPartLiteReaderTest {
    private BookInfo info;
    private app.book.server.NovelApiServer server;
    private static int port;

    @Before
    public void writeBook() throws Exception {
        // two books read online: the last chapter of 4190 holds an epilogue heading, the third chapter of 4191 is long
        StringBuilder third = new StringBuilder();
        for (int p = 0; p < 60; p++) {
            third.append("第三章第").append(p).append("段：山高月小，水落石出。\n");
        }
        server = new app.book.server.NovelApiServer(new app.book.server.NovelBookData(new java.io.ByteArrayInputStream(
                ("{\"books\":[" + book("4190", "第1章 钟声", "山上有座庙。\n尾声\n庙里有个老和尚。") + ","
                        + book("4191", "第1章 一", "一。", "第2章 二", "二。", "第3章 三", third.toString()) + "]}")
                        .getBytes(StandardCharsets.UTF_8)), null));
        // each test's server takes the port of the first (the client keeps the address it first used)
        String host = server.start(port);
        port = Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
        System.setProperty("novel.api.host", host);
        // a new process: the novel SDK and ReaderManager keep the first caller's application
        app.context.AppContext.application = RuntimeEnvironment.getApplication();
        app.context.AppContext.appContext = null;
        // the app's start (its SDK init runs the novel init) comes before any reader
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        app.reader.ReaderManager.appContext = null;
        app.reader.ReaderManager.sInstance.readerLauncher = null;
        app.reader.ReaderManager.sInstance.readerSettings = null;
        StringBuilder sb = new StringBuilder();
        for (int c = 1; c <= 3; c++) {
            sb.append("第").append(c).append("章 轻读\n");
            for (int p = 0; p < 30; p++) {
                sb.append("第").append(c).append("章第").append(p).append("段：山高月小，水落石出。\n");
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lite.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        }
        info = new BookInfo();
        info.id = "lite-book";
        info.localPath = file.getPath();
    }

    private <T extends android.app.Activity> T open(Class<T> type) {
        Intent intent = new Intent(FBReader.ACTION_VIEW);
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("book_info", info);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void scrollingLoadsNextChapterAndPositionCarriesToPagedReader() {
        LiteReaderActivity lite = open(LiteReaderActivity.class);
        LiteReaderView view = lite.getReaderView();
        assertTrue(view.isReaderReady());
        assertEquals(0, view.getCurrentChapterIndex());
        int firstChapterPages = view.getPageCount();
        assertTrue(view.loadMore());
        assertTrue(view.getPageCount() > firstChapterPages);

        view.showChapterPages(2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, view.getCurrentChapterIndex());
        ZLTextPage shown = view.getPage(view.getCurrentPage());
        assertEquals("rps:" + shown.getStartParagraph() + "_0", lite.getBookInfo().readPosition);

        FBReader paged = open(FBReader.class);
        assertEquals(2, paged.getChapterIndex());
        assertEquals(shown.getStartParagraph(), paged.getCurrentPage().getStartParagraph());

        assertFalse(view.loadMore());
        assertTrue(view.loadUp());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listShowsChapterPagesAndScrollingDownAppendsTheNextChapter() {
        LiteReaderView view = open(LiteReaderActivity.class).getReaderView();
        androidx.recyclerview.widget.RecyclerView list = view.getRecyclerView();
        ShadowLooper.idleMainLooper();
        TextPageView page = ((android.view.View) list.getChildAt(0)).findViewById(com.example.novelaarmerge.R.id.textPageView);
        assertTrue(page.getPageData().pageText.contains("第1章第0段"));

        int pages = view.getPageCount();
        for (int i = 0; i < 20 && view.getPageCount() == pages; i++) {
            list.scrollBy(0, list.getHeight() / 2);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(view.getPageCount() > pages);
        assertTrue(view.getPage(view.getPageCount() - 1).getText().contains("第2章"));
    }

    /** A book of these chapters ("title", "content" pairs), all free. */
    private static String book(String gid, String... chapters) throws Exception {
        org.json.JSONArray list = new org.json.JSONArray();
        for (int c = 0; c < chapters.length; c += 2) {
            list.put(new org.json.JSONObject().put("cid", gid + "00" + c).put("title", chapters[c]).put("content", chapters[c + 1]));
        }
        return new org.json.JSONObject().put("gid", gid).put("bookname", "Bells").put("content_type", "1")
                .put("free_chapters", 9).put("chapters", list).toString();
    }

    /** Opens the book read online in the lite reader at the chapter. */
    private LiteReaderView openOnline(String gid, int chapterIndex) throws Exception {
        BookInfo online = new BookInfo(gid, "Bells", 1, null, chapterIndex, "", 0f, null, "{}");
        online.bookId = gid;
        app.novel.reader.NovelReaderManager.getInstance().openBookInLite(RuntimeEnvironment.getApplication(), online, false);
        Intent opened = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiteReaderView view = Robolectric.buildActivity(LiteReaderActivity.class, opened).setup().get().getReaderView();
        waitFor(view::isReaderReady);
        assertTrue(view.isReaderReady());
        return view;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @org.junit.After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
    }

    @Test
    public void aChapterReadOnlineShowsItsTextPastAHeadingInIt() throws Exception {
        // the book's last chapter holds an epilogue heading: the chapter's text after it is still shown
        LiteReaderView view = openOnline("4190", 0);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < view.getPageCount(); i++) {
            text.append(view.getPage(i).getText());
        }
        assertTrue(text.toString(), text.toString().contains("庙里有个老和尚"));
    }

    @Test
    public void aPreviousChapterThatCannotLoadLeavesTheListWhereItStood() throws Exception {
        // opened at the long third chapter, scrolled a little down
        LiteReaderView view = openOnline("4191", 2);
        androidx.recyclerview.widget.RecyclerView list = view.getRecyclerView();
        list.scrollBy(0, list.getHeight() / 2);
        ShadowLooper.idleMainLooper();
        // the server cannot be reached: scrolled back to the top, the previous chapter fails to load
        server.stop();
        list.scrollBy(0, -list.getHeight());
        waitFor(() -> LiteReaderView.getLastLoadUpTime(view) > 0 && !LiteReaderView.isLoadingUp(view));
        assertTrue(LiteReaderView.getLastLoadUpTime(view) > 0);
        assertEquals(0, view.getCurrentPage());
    }
}
