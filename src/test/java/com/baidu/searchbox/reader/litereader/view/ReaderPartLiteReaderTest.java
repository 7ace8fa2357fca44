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

    @Before
    public void writeBook() throws Exception {
        // the app's start (its SDK init runs the novel init) comes before any reader
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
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
}
