package com.baidu.searchbox.story;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.download.NovelDownloadManager;
import app.novel.reader.NovelDownloadDirectoryRunnable;
import app.novel.reader.NovelFileUtils;
import app.novel.reader.NovelReaderManager;
import app.novel.reader.NovelUtils;
import app.reader.BookInfo;

/** A chapter of a downloaded book whose file the download lacks is read from the server. */
@RunWith(RobolectricTestRunner.class)
public class OfflineChapterReadTest {

    @Test
    public void aChapterMissingFromTheDownloadIsReadOnline() throws Exception {
        NovelApiServer server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
        Application app = RuntimeEnvironment.getApplication();
        com.hz.wzsdk.labor.LaborEntry.home(app);
        ContentValues values = new ContentValues();
        values.put("gid", 4101L);
        values.put("key_download_id", 4101L);
        values.put("key_download_all", true);
        new NovelDownloadDirectoryRunnable(app, values).run();
        File second = new File(NovelDownloadManager.buildChapterPath("4101", "4101002"));
        long end = System.currentTimeMillis() + 8000;
        while (!(second.isFile() && NovelUtils.catalogCache.isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(second.delete());
        new File(NovelFileUtils.getGidDir(4101L) + "/" + NovelFileUtils.chapterHashIndex("4101002") + "/4101002.txt").delete();

        BookInfo book = new BookInfo("4101", "The Lantern Keeper", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        NovelReaderManager.getInstance().openBookInfo(app, book, false);
        FBReader reader = Robolectric.buildActivity(FBReader.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitForText(reader, "Chapter 1: The Night Market.");
        reader.gotoChapter(1);
        waitForText(reader, "A Borrowed Umbrella");
        server.stop();
    }

    private static void waitForText(FBReader reader, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while ((reader.getCurrentPage() == null || !reader.getCurrentPage().getText().contains(text))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(reader.getCurrentPage().getText().contains(text));
    }
}
