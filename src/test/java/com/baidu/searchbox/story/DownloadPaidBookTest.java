package com.baidu.searchbox.story;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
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
import com.example.novelaarmerge.R;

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
 * The download of a book with unpaid chapters (4102: one free chapter, balance 0): its pay status asks to pay
 * first, so the download stops at the pay dialog and no paid chapter is written.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadPaidBookTest {

    @Test
    public void unpaidChaptersAskToPayFirst() throws Exception {
        NovelApiServer server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"),
                new File(System.getProperty("java.io.tmpdir"), "novel-" + System.nanoTime() + ".json")));
        System.setProperty("novel.api.host", server.start(0));
        Application app = RuntimeEnvironment.getApplication();
        NovelSDKConfig.attachBaseContext(app, "appsid", "");
        SchemeRouter.invoke(app, "readerapp://novel/openMultiDownload?param=%7B%22gid%22%3A%224102%22%7D");
        shadowOf(Looper.getMainLooper()).idle();
        NovelDownloadListActivity list = Robolectric.buildActivity(NovelDownloadListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        long end = System.currentTimeMillis() + 8000;
        while (list.adapter.getItemCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // all chapters come checked: the button names what it does for the paid ones, which the balance is short of
        String chargeAndDownload = app.getString(R.string.novel_download_list_vip_btn_charge_pay_download);
        end = System.currentTimeMillis() + 8000;
        while (!chargeAndDownload.contentEquals(list.submitButton.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        org.junit.Assert.assertEquals(chargeAndDownload, list.submitButton.getText().toString());
        list.submitButton.performClick();
        Robolectric.buildActivity(PayDownloadCoreStoryActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        String payFirst = app.getString(R.string.offline_pay_dialog_toast_text);
        end = System.currentTimeMillis() + 8000;
        while ((ShadowDialog.getLatestDialog() == null
                || textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), payFirst) == null)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), payFirst));
        assertFalse(NovelDownloadManager.isChapterFileExists("4102", "4102002"));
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
