package app.novel.reader.core;

import android.content.Context;
import android.text.TextUtils;

import app.novel.detail.NovelStatLogger;
import app.novel.reader.NovelUtils;
import base.app.activity.util.ActivityStack;

/** The reader host's small helpers: the font level the chapters come with, and the reader tail's clicks. */
public class NovelReaderUtils {

    /** The font level the last chapter content came with (ChapterContentTask keeps it). */
    public static int getFontLevel() {
        return NovelUtils.fontLevel;
    }

    /**
     * A click on the reader tail (the page after the last chapter): the click is counted and its
     * link opened. Only the tail's own source ("readertail") is counted as a tail click.
     */
    public static void handleReaderTailAction(Context context, String action, String source) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if ("readertail".equals(source)) {
            NovelStatLogger.reportReaderTail();
        }
        ActivityStack.openUrl(context, action);
    }

    /** The context the reader's data service works in (the application's). */
    public static android.content.Context getServiceContext() {
        return app.ad.inner.union.stats.UbcUtils.getContext();
    }
}
