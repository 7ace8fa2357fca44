package com.baidu.searchbox.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.os.Looper;

import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.example.novelaarmerge.R;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.reader.NovelDownloadDirectoryRunnable;
import app.novel.reader.NovelFileUtils;
import app.novel.reader.NovelUtils;

/**
 * The offline download fetches only what changed since the book's kept catalog: a second download of an unchanged
 * book fetches nothing and says there is no chapter update.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadDiffTest {

    @Test
    public void unchangedBookHasNoChapterUpdate() throws Exception {
        NovelApiServer server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"),
                new File(System.getProperty("java.io.tmpdir"), "novel-" + System.nanoTime() + ".json")));
        System.setProperty("novel.api.host", server.start(0));
        Application app = RuntimeEnvironment.getApplication();
        NovelSDKConfig.attachBaseContext(app, "appsid", "");
        ContentValues values = new ContentValues();
        values.put("gid", 4102L);
        values.put("key_download_id", 4102L);
        values.put("key_download_all", true);

        new NovelDownloadDirectoryRunnable(app, new ContentValues(values)).run();
        File chapter = new File(NovelFileUtils.getGidDir(4102L) + "/" + NovelFileUtils.chapterHashIndex("4102003") + "/4102003.txt");
        long end = System.currentTimeMillis() + 8000;
        // the download takes its fetched catalog as the book's once its chapters are written
        while (!(chapter.isFile() && NovelUtils.catalogCache.isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(chapter.isFile());
        long written = chapter.lastModified();

        new NovelDownloadDirectoryRunnable(app, new ContentValues(values)).run();
        String noUpdate = app.getString(R.string.novel_chapter_no_update);
        end = System.currentTimeMillis() + 8000;
        while (!noUpdate.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(noUpdate, ShadowToast.getTextOfLatestToast());
        assertEquals(written, chapter.lastModified());
        server.stop();
    }
}
