package com.baidu.searchbox.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.download.DownloadStatus2;

/** The download list's "select all" button unchecks every chapter and checks them again; the submit button's text and download follow what is checked. */
@RunWith(RobolectricTestRunner.class)
public class DownloadListSelectAllTest {

    @Test
    public void selectAllTogglesWhatTheSubmitDownloads() throws Exception {
        NovelApiServer server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"),
                new File(System.getProperty("java.io.tmpdir"), "novel-" + System.nanoTime() + ".json")));
        System.setProperty("novel.api.host", server.start(0));
        Application app = RuntimeEnvironment.getApplication();
        NovelSDKConfig.attachBaseContext(app, "appsid", "");
        Intent request = new Intent(app, NovelCoreDownloadStoryReceiver.class);
        request.putExtra("gid", "4101");
        app.sendBroadcast(request);
        shadowOf(Looper.getMainLooper()).idle();
        NovelDownloadListActivity list = Robolectric.buildActivity(NovelDownloadListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        long end = System.currentTimeMillis() + 8000;
        while (list.adapter.getItemCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(DownloadStatus2.STATUS_YES_CHECK, list.selectStatus);

        // none checked: the submit button starts no download
        list.selectAllIcon.performClick();
        assertEquals(DownloadStatus2.STATUS_NO_CHECK, list.selectStatus);
        assertEquals(list.getString(R.string.novel_download_list_vip_btn_no_chapters), list.submitButton.getText().toString());
        list.submitButton.performClick();
        assertNull(shadowOf(list).getNextStartedActivity());

        // all checked again: the whole book goes to the download
        list.selectAllIcon.performClick();
        assertEquals(DownloadStatus2.STATUS_YES_CHECK, list.selectStatus);
        assertEquals(list.getString(R.string.novel_download_list_vip_btn_free_download), list.submitButton.getText().toString());
        list.submitButton.performClick();
        Intent download = shadowOf(list).getNextStartedActivity();
        assertEquals(PayDownloadCoreStoryActivity.class.getName(), download.getComponent().getClassName());
        ContentValues values = download.getParcelableExtra("key_novel_values");
        assertTrue(values.getAsBoolean("key_download_all"));
        server.stop();
        System.clearProperty("novel.api.host");
    }
}
