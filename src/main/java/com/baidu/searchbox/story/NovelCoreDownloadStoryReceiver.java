/*
 * Handles a novel download broadcast by queuing a DownloadStoryTask and opening the download list.
 * handleDownloadIntent drops intents whose extras fail to unparcel, then reads string extras and
 * pushes region, fromaction and gid into shared static holders. It honours the download switch
 * unless the intent carries this process's randomKey, and it stops with a toast when another book
 * is already downloading. Otherwise it builds a BookInfo, sets or clears
 * NovelDownloadManager.pendingCallback, and launches the list activity. isStoryDownload is a
 * separate static check for callers.
 */
package com.baidu.searchbox.story;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import java.security.SecureRandom;
import java.util.concurrent.locks.ReentrantLock;

import app.ad.inner.union.stats.UbcUtils;
import android.content.BroadcastReceiver;
import app.ad.inner.proxy.delegate.sailor.SailorSettings;
import app.anim.layer.AdViewFactory;
import app.ad.inner.common.NovelPreferences;
import app.novel.reader.DownloadStoryTask;
import app.novel.reader.NovelUtils;
import app.novel.download.NovelDownloadManager;
import app.novel.toast.ToastHelper2;
import app.reader.BookInfo;
import novel.pay.preview.NovelEventReporter;

import base.app.activity.util.ActivityStack;

public class NovelCoreDownloadStoryReceiver extends BroadcastReceiver {
    private static ReentrantLock sync = new ReentrantLock();
    private static final boolean DEBUG = UbcUtils.DEBUG;
    /**
     * Made fresh per process. A sender in the same process can put it under "key_random" to skip
     * the download switch check.
     */
    public static final long randomKey = new SecureRandom().nextLong();

    public Context storedContext = null;

    /**
     * True when key_download_from equals 2 or the activity tracker reports the app in the
     * foreground. With null values, only the foreground test counts.
     */
    public static boolean isStoryDownload(ContentValues values) {
        boolean confHit = false;
        if (values != null) {
            Integer downloadFromValue = values.getAsInteger("key_download_from");
            if (downloadFromValue != null && downloadFromValue == 2) {
                confHit = true;
            }
        }

        boolean fromMain = true;
        if (ActivityStack.activityTracker == null || !ActivityStack.activityTracker.inForeground) {
            fromMain = false;
        }

        return confHit || fromMain;
    }

    public void handleDownloadIntent(Context context, final Intent intent) {
        boolean malformed = false;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                try {
                    // Unparcelling malformed extras may throw; such intents are ignored.
                    extras.isEmpty();
                } catch (Exception e) {
                    malformed = true;
                }
            }
        }

        if (malformed) {
            return;
        }

        // Kept on the receiver so later steps use its application context.
        storedContext = context;

        final String originalUrl = intent.getStringExtra("display_url");
        final String url = intent.getStringExtra("download_url");
        final String cover_url = intent.getStringExtra("cover_url");
        final String filesize = intent.getStringExtra("filesize");
        final String totalchpater = intent.getStringExtra("totalchapter");
        final String ubcCard = intent.getStringExtra("card");
        final String intentUri = intent.toURI();
        final String from = intent.getStringExtra("cpsrc");
        final String region = intent.getStringExtra("region");

        if (!TextUtils.isEmpty(region)) {
            AdViewFactory.clickType = region;
        }

        final String fromaction = intent.getStringExtra("fromaction");
        NovelEventReporter.setFrom(fromaction);

        int fromType = intent.getIntExtra("key_download_from", -1);

        // Requests without this process's random key obey the download switch.
        if (intent.getLongExtra("key_random", -1L) != randomKey) {
            // A missing switch defaults to true, and missing preferences also let the download
            // continue.
            SharedPreferences mSp = NovelPreferences.getInstance().mSp;
            if (mSp != null && !mSp.getBoolean("download_story_switch", true)) {
                return;
            }
        }

        String fileName = intent.getStringExtra("filename");
        String contentDisposition = "Content-Disposition\",\"attachment; filename=\"" + fileName + "\"";

        SailorSettings.enableSailor(storedContext.getApplicationContext());

        String gid = intent.getStringExtra("gid");
        NovelUtils.recordGid(gid);

        String free = intent.getStringExtra("free");

        boolean isGiftBook = intent.getIntExtra("isInShelf", 0) == 1;

        //get save content param
        String saveContent = intent.getStringExtra("saveContent");
        String updateTime = intent.getStringExtra("updateTime");
        // contentType stays 1 when saveContent is empty or "1". Any other value, for example "0",
        // gives 2.
        int contentType = 1;
        if (!TextUtils.isEmpty(saveContent)) {
            if (!"1".equals(saveContent)) {
                contentType = 2;
            }
        } else {
            contentType = 1;
        }

        // Blocks only when both ids are non-empty and differ ignoring case. The same book, or no
        // current book, proceeds.
        if (!TextUtils.isEmpty(NovelDownloadManager.currentBookId) &&
                !TextUtils.isEmpty(gid) &&
                !NovelDownloadManager.currentBookId.equalsIgnoreCase(gid)) {
            ToastHelper2.makeText(context, R.string.novel_downloading_toast_string).show(false);
            return;
        }

        BookInfo bookInfo = new BookInfo();
        bookInfo.gid = NovelUtils.parseBookId(gid);
        bookInfo.fileName = fileName;
        bookInfo.free = free;

        // A book flagged isInShelf 1 clears any pending callback, so the list opens with no new
        // task queued.
        if (isGiftBook == false) {
            NovelDownloadManager.pendingCallback = new DownloadStoryTask(this, bookInfo, contentType);
        } else {
            NovelDownloadManager.pendingCallback = null;
        }

        NovelDownloadListActivity.launchDownloadList(storedContext.getApplicationContext(), gid, "detail");
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        // All work happens in handleDownloadIntent, on the broadcast thread.
        handleDownloadIntent(context, intent);
    }
}
