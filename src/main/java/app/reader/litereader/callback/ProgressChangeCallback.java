/*
 * Turns a progress bar change into a page jump. It records a "progress" setting click, then sends
 * the reader view to the page given by the progress value, using a cache key built from zeros and
 * the activity's page info for argument 1.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import app.browser.kernel.ReaderUtils;
import app.cache.ChapterCache;

/**
 * 进度条变化监听
 */
public class ProgressChangeCallback implements NADefaultMenuView.OnProgressChangeListener {
    public final LiteReaderActivity activity;

    public ProgressChangeCallback(LiteReaderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onProgressChanged(int progress) {
        ReaderUtils.sendReaderSettingClick("progress");
        // The reader view is used without a null check here.
        LiteReaderActivity.getReaderView(activity).goToPage(progress, ChapterCache.buildKey(0, 0, 0), activity.getPageInfo(1), 0, null, 0);
    }
}
