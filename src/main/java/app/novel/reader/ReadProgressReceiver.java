/*
 * Broadcast receiver that turns a reading-progress intent into a ProgressUpdateTask and submits it
 * through CursorCloser, so the database work runs outside onReceive.
 */
package app.novel.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class ReadProgressReceiver extends BroadcastReceiver {
    public static final boolean DEBUG = UbcUtils.DEBUG;

    @Override
    public void onReceive(Context context, Intent intent) {
        handleProgressIntent(context, intent);
    }

    /**
     * Synchronized on the receiver instance, so concurrent calls read their extras and submit one
     * at a time.
     */
    public synchronized void handleProgressIntent(Context context, Intent intent) {
        if (intent != null) {
            String bookId = intent.getStringExtra("book_info_id");
            int type = intent.getIntExtra("book_info_type", -1);
            String readPosition = intent.getStringExtra("book_info_read_position");
            float bookProgress = intent.getFloatExtra("book_info_read_progress", -1.0f);
            String currentChapter = intent.getStringExtra("book_info_current_chapter");
            int chapterType = intent.getIntExtra("book_info_current_chapter_type", 0);
            float chapterProgress = intent.getFloatExtra("book_info_chapter_progress", 0.0f);
            String chapterId = intent.getStringExtra("book_info_current_chapter_id");
            // Missing extras fall back to defaults that fail this test: no id, type -1, no read
            // position or progress -1 drops the report. Chapter extras are optional.
            if (!(TextUtils.isEmpty(bookId) || type < 0 || TextUtils.isEmpty(readPosition) || bookProgress < 0.0f)) {
                // Progress above 100 is reset to 0, so 120 becomes 0; 100 itself is kept.
                if (bookProgress < 0.0f || bookProgress > 100.0f) {
                    bookProgress = 0.0f;
                }
                // The application context is passed because the task runs after onReceive has
                // returned.
                CursorCloser.submit(new ProgressUpdateTask(this, context.getApplicationContext(), bookId, type, readPosition, bookProgress, currentChapter, chapterType, chapterProgress, chapterId), "UpdateStoryProgressRunnable", 3);
            }
        }
    }
}
