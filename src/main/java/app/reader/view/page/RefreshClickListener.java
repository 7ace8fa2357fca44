/*
 * Handles the refresh button of an error page shown by ZLAndroidWidget. For most source types it
 * records a statistic, resets the widget and reopens the current book. Source types 2 and 3
 * instead turn to the next page and notify the host launcher.
 */
package app.reader.view.page;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.browser.kernel.ReaderUtils;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.menu.ReaderHelper;

public class RefreshClickListener implements View.OnClickListener {

    public final ZLAndroidWidget.ErrorPageTask source;

    @Override
    public void onClick(View view) {
        int mode = ReaderHelper.sourceType;
        // Chapter source types 2 and 3 turn to the next page instead of reloading.
        if (mode != 2 && mode != 3) {
            ReaderUtils.sendNovelStat("", "click", "reader_loading", "reader_loading_refresh", "");
            source.widget.reset();
            source.widget.reopenCurrentBook();
            ReaderHelper.sendIntervalPageEvent("click");
        }else {
            ReaderHelper.turnToNextPage();
            ReaderViewBridge launcher = ReaderManager.getInstance(source.widget.getContext()).readerLauncher;
            // The host is told only when the reader manager has a launcher; the page turn above
            // happens either way.
            if (launcher != null) {
                launcher.invokeHost("NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_NEXT_CLICK", (Object) null);
            }

        }
    }

    public RefreshClickListener(ZLAndroidWidget.ErrorPageTask source) {
        this.source = source;
    }
}
