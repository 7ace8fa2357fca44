package com.baidu.searchbox.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import app.scheme.dispatch.SchemeRouter;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.download.DownloadStatus2;
import app.novel.download.NovelDownloadManager;
import app.novel.reader.NovelFileUtils;

/**
 * A book page's download command sends the book's download request (the download receiver of the manifest),
 * which opens its chapter list, which
 * fills from the book's catalog; its submit starts the offline download of the checked chapters,
 * whose pay check ends in the offline dialog; its confirm writes the book's chapter files.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadListFillTest {

    @Test
    public void downloadRequestListsTheCatalogAndSubmitStartsTheDownload() throws Exception {
        NovelApiServer server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"),
                new File(System.getProperty("java.io.tmpdir"), "novel-" + System.nanoTime() + ".json")));
        System.setProperty("novel.api.host", server.start(0));
        Application app = RuntimeEnvironment.getApplication();
        // the program's start hands the novel SDK its app (WzSDKInitProcessor)
        NovelSDKConfig.attachBaseContext(app, "appsid", "");

        // the book page's download command (the novel scheme bridge's openMultiDownload) sends the download request
        SchemeRouter.invoke(app, "readerapp://novel/openMultiDownload?param=%7B%22gid%22%3A%224101%22%7D");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NovelDownloadListActivity.class.getName(), next.getComponent().getClassName());

        NovelDownloadListActivity list = Robolectric.buildActivity(NovelDownloadListActivity.class, next).setup().get();
        long end = System.currentTimeMillis() + 8000;
        while (list.adapter.getItemCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // one group of the book's three chapters, and the footer
        assertEquals(2, list.adapter.getItemCount());

        list.submitButton.performClick();
        Intent download = shadowOf(list).getNextStartedActivity();
        assertEquals(PayDownloadCoreStoryActivity.class.getName(), download.getComponent().getClassName());
        ContentValues values = download.getParcelableExtra("key_novel_values");
        assertEquals(Long.valueOf(4101L), values.getAsLong("gid"));
        assertTrue(values.getAsBoolean("key_download_all"));

        // the book's pay status (its offline size) lets the download go on: the offline dialog asks to confirm
        Robolectric.buildActivity(PayDownloadCoreStoryActivity.class, download).setup();
        end = System.currentTimeMillis() + 8000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // "download now" fetches the book's offline data by the catalog's byte ranges into its chapter files
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "马上离线").performClick();
        File chapter = new File(NovelFileUtils.getGidDir(4101L) + "/" + NovelFileUtils.chapterHashIndex("4101003") + "/4101003.txt");
        String text = server.data.book("4101").getJSONArray("chapters").getJSONObject(2).getString("content");
        end = System.currentTimeMillis() + 8000;
        while (chapter.length() < text.getBytes(StandardCharsets.UTF_8).length && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(text, new String(Files.readAllBytes(chapter.toPath()), StandardCharsets.UTF_8));
        // the download list counts the written chapter as downloaded
        assertTrue(NovelDownloadManager.isChapterFileExists("4101", "4101003"));

        // the book's list opened again shows its chapters downloaded: none to check, nothing to submit
        for (String cid : new String[]{"4101001", "4101002"}) {
            end = System.currentTimeMillis() + 8000;
            while (!NovelDownloadManager.isChapterFileExists("4101", cid) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
        }
        SchemeRouter.invoke(app, "readerapp://novel/openMultiDownload?param=%7B%22gid%22%3A%224101%22%7D");
        shadowOf(Looper.getMainLooper()).idle();
        NovelDownloadListActivity again = Robolectric.buildActivity(NovelDownloadListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        end = System.currentTimeMillis() + 8000;
        while (again.selectStatus != DownloadStatus2.STATUS_DOWNLOADED && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(DownloadStatus2.STATUS_DOWNLOADED, again.selectStatus);
        assertEquals(3, again.adapter.sourceItems.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(DownloadStatus2.STATUS_DOWNLOADED, again.adapter.sourceItems.get(i).dataSource);
        }
        assertFalse(again.submitButton.isEnabled());
        server.stop();
    }

    private static View textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
