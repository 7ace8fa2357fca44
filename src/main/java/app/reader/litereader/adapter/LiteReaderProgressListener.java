/*
 * Turns a progress change from the menu into a page jump on the activity's page view, after
 * logging a "progress" setting click.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import app.browser.kernel.ReaderUtils;
import app.cache.ChapterCache;

public class LiteReaderProgressListener implements NADefaultMenuView.OnProgressChangeListener {
    public final LiteReaderActivity activity;

    public LiteReaderProgressListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(int progress) {
        ReaderUtils.sendReaderSettingClick("progress");
        // The progress value goes straight in as the target, with a key built from three zeros and
        // the page info for 1. The page view is not null-checked, so a missing view throws.
        LiteReaderActivity.getPageView(this.activity).goToPage(progress, ChapterCache.buildKey(0, 0, 0), this.activity.getPageInfo(1), 0, null, 0);
    }
}
