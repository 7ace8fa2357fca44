package com.baidu.searchbox.novel.shelf.widget.linear;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;

import app.novel.core.ui.shelf.widget.linear.AdTarget;
import app.novel.detail.NovelBookShelfItemInfo;

/**
 * A book in the shelf's list: cover, name and progress in a row. While the book downloads, the
 * row's second line shows the download's progress and speed instead of the reading progress.
 */
public class NovelLinearBookShelfItemView extends AbsNovelBookShelfItemView {
    /** The download's state as the shelf last reported it (0 when none). */
    public int downloadStatus;
    public int downloadProgress;
    public String progressText;
    public String speedText;
    /** The time of the row's latest scheduled refresh; an AdTarget of an older one does not repeat. */
    public long lastTime;

    public NovelLinearBookShelfItemView(Context context) {
        super(context, false);
    }

    /** The gid of the book shown (0 for a group or no book). */
    public long getGid() {
        return shelfItem instanceof NovelBookShelfItemInfo ? ((NovelBookShelfItemInfo) shelfItem).mGid : 0L;
    }

    /** The download changed state: the row is drawn again from its book. */
    public void updateState(int type, int status) {
        downloadStatus = status;
        progressText = null;
        speedText = null;
        refreshView();
    }

    public void setProgressText(String text) {
        progressText = text;
        showDownload();
    }

    public void setSpeedText(String text) {
        speedText = text;
        showDownload();
    }

    public void setProgress(int percent) {
        downloadProgress = percent;
        showDownload();
    }

    public static long getLastTime(NovelLinearBookShelfItemView view) {
        return view.lastTime;
    }

    public static void updateLastTime(NovelLinearBookShelfItemView view, long time) {
        view.lastTime = time;
    }

    /** Draws the row again now and, through an AdTarget, again after delay while timestamp is the latest. */
    public static void scheduleRefresh(NovelLinearBookShelfItemView view, long delay, long timestamp) {
        view.lastTime = timestamp;
        view.refreshView();
        view.postDelayed(new AdTarget(view, timestamp), delay);
    }

    private void showDownload() {
        StringBuilder line = new StringBuilder();
        if (!TextUtils.isEmpty(progressText)) {
            line.append(progressText);
        } else {
            line.append(downloadProgress).append('%');
        }
        if (!TextUtils.isEmpty(speedText)) {
            line.append("  ").append(speedText);
        }
        summaryView.setText(line);
    }
}
