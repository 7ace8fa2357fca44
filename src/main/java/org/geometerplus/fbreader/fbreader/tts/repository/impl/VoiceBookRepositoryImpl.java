/*
 * Starts speech-oriented loading of a book through the shared CatalogLoadManager that
 * ReaderUtils.getVoiceDataCache returns. startSpeaking checks its inputs, then picks by the book's
 * read-type ordinal either an online directory load or an offline book load; handleEvent queues
 * one chapter for immediate online loading. Each load path cancels the manager's current work
 * before queueing its task. Results reach the SpeechCallback either through forwarders that also
 * receive this object, or through ResultCallback, which turns task event codes into onSuccess or
 * onError.
 */
package org.geometerplus.fbreader.fbreader.tts.repository.impl;

import android.content.Context;
import android.text.TextUtils;

import app.book.sync.LoadOnlineChapterTask;
import app.book.sync.CatalogLoadManager;
import app.book.sync.LoadOnlineDirectoryTask;
import app.book.sync.OfflineBookLoadTask;
import app.cache.task.CacheTask;
import app.cache.task.TaskListener;

import org.geometerplus.fbreader.book.Book;

import app.reader.download.DownloadPriority;
import app.browser.kernel.ReaderUtils;

import callback.BookSpeechCallback;
import callback.SpeechCallback;
import forwarder.BookSpeechForwarder;
import forwarder.SpeechResultForwarder;
import app.cache.ChapterModelList;
import app.cache.LoadState;
import app.cache.ReadType;

public class VoiceBookRepositoryImpl implements BookSpeechCallback {

    public Context context;

    private class ResultCallback implements TaskListener {

        public SpeechCallback callback;

        public ResultCallback(Context context, Book book, ChapterModelList listener, SpeechCallback callback) {
            this.callback = callback;
        }

        /**
         * Event 0 is success and every other event is an error: 6 gives onError(1), 5 gives
         * onError(2), and any other value, such as 3, gives onError(0).
         */
        @Override
        public void onEvent(int i, Object... objects) {
            if (i == 0) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                if (callback != null) {
                    int errorCode = 0;

                    // Map task result codes to speech error codes
                    if (i == 6) {
                        errorCode = 1;
                    } else if (i == 5) {
                        errorCode = 2;
                    }
                    callback.onError(errorCode);
                }
            }
        }
    }

    public VoiceBookRepositoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public void startSpeaking(String novelId, Book book, ChapterModelList listener, SpeechCallback callback) {
        // Only a missing context is reported, as error 0; the argument checks below return
        // silently and never call the callback.
        if (context == null) {
            if (callback != null) {
                callback.onError(0);
            }
            return;
        }

        if (TextUtils.isEmpty(novelId) || book == null || book.getReadType() == null || listener == null) {
            return;
        }

        // Read type ordinal 1 is loaded offline, ordinals 0 and 2-4 online
        switch (book.getReadType().ordinal()) {
            // An ordinal outside 0 to 4 matches no case, so nothing is loaded and the callback is
            // never called.
            case 0:
            case 2:
            case 3:
            case 4:
                startOnlineDownload(context, novelId, book, listener, callback);
                break;
            case 1:
                startOfflineDownload(context, novelId, book, listener, callback);
                break;
        }
    }

    /**
     * Loads one chapter for speech. A missing context, manager, book or list returns without a
     * callback, while a PLAIN_OFFLINE book is answered with error 0.
     */
    @Override
    public void handleEvent(int chapterIndex, ChapterModelList listener, Book book, SpeechCallback callback) {
        if (context == null) {
            return;
        }
        CatalogLoadManager downloadManager = ReaderUtils.getVoiceDataCache(context);
        if (downloadManager == null || book == null || listener == null) {
            return;
        }

        if (book.getReadType() == ReadType.PLAIN_OFFLINE) {
            if (callback != null) {
                callback.onError(0);
            }
            return;
        }

        // Cancels the manager's current work first, as each load path in this class does before
        // queueing its own task.
        downloadManager.cancel();
        // Mark the chapter as preparing while it is being loaded
        listener.addRange(chapterIndex, 1, LoadState.PREPARING);

        // The key combines the book's novel id, the chapter index, the read type and 3; the same
        // key is used below to drop a matching load that is still queued.
        LoadOnlineChapterTask task = new LoadOnlineChapterTask(context,
                CacheTask.buildKey(book.getNovelId(), chapterIndex, book.getReadType(), 3),
                book,
                chapterIndex,
                2,
                listener,
                new SpeechResultForwarder(this, callback));
        // A load of this chapter still waiting in the first queue (the chapter loaded ahead, for
        // another listener) would keep this one out of the queue: it gives way.
        downloadManager.currentTask.cancelByKey(task.key);
        // Chapter loads go into queue 0, while directory and offline book loads go into queue 1.
        downloadManager.load(0,
                book.getNovelId(),
                DownloadPriority.ONLINEIMMEDIATELY,
                task,
                false);
    }

    /**
     * Expects a book with a non-null read type, which startSpeaking checks, because the file key
     * reads it without a null check; a missing manager is reported as error 0.
     */
    public final void startOnlineDownload(Context context, String originNovelId, Book book, ChapterModelList listener, SpeechCallback callback) {
        CatalogLoadManager downloadManager = ReaderUtils.getVoiceDataCache(context);
        if (downloadManager == null) {
            if (callback != null) {
                callback.onError(0);
            }
            return;
        }
        downloadManager.cancel();
        LoadOnlineDirectoryTask task = new LoadOnlineDirectoryTask(context,
                CacheTask.buildFileKey(originNovelId, book.getReadType(), 3, true),
                book,
                listener,
                new BookSpeechForwarder(this, callback));
        downloadManager.load(1,
                originNovelId,
                DownloadPriority.ONLINEIMMEDIATELY,
                task,
                false);
    }

    public final void startOfflineDownload(Context context, String originNovelId, Book book,
                                      ChapterModelList listener, SpeechCallback callback) {
        CatalogLoadManager downloadManager = ReaderUtils.getVoiceDataCache(context);
        if (downloadManager == null) {
            if (callback != null) {
                callback.onError(0);
            }
            return;
        }
        downloadManager.cancel();

        // An origin id of "-1" sets the task's speech-cache flag, and any other id clears it.
        boolean isSpeechCache = TextUtils.equals(originNovelId, "-1");
        OfflineBookLoadTask task = new OfflineBookLoadTask(context,
                CacheTask.buildFileKey(originNovelId, book.getReadType(), 2, true),
                book,
                listener,
                isSpeechCache,
                new ResultCallback(context, book, listener, callback));
        // Unlike the online path, this uses OFFLINEIMMEDIATELY priority, a file key built with 2
        // instead of 3, and ResultCallback in place of a forwarder.
        downloadManager.load(1,
                originNovelId,
                DownloadPriority.OFFLINEIMMEDIATELY,
                task,
                false);
    }
}
