/*
 * Reacts to a shelf update count taken from the first result in the params. It refreshes the cloud
 * sync guide and the shelf every time. It also uses the tab's displayTip field as shared state
 * between runs: a tip is saved while the tab at index 2 is hidden, then shown and cleared on a
 * later run where that tab is visible.
 */
package app.novel.bookshelf.action;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.detail.NovelLog;
import app.novel.home.TabManager;
import app.novel.toast.ToastHelper2;
import app.ad.inner.loader.request.FutureHolder;
import app.ad.inner.loader.request.ImageTask;
import app.provider.util.StringUtils2;

/**
 * Handles the shelf update count: logs it, shows or clears the tip and refreshes the shelf.
 */
public class ShelfUpdateTask extends ImageTask {
    public final NovelBookShelfTab tab;

    public ShelfUpdateTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public FutureHolder process(FutureHolder params) {
        Object[] param = params.getResults();

        try {
            // If the first result is missing or is not an Integer, this throws; the catch below
            // logs the message and every later step is skipped.
            int count = (Integer) param[0];
            tab.updateCloudSyncGuide();

            NovelLog.logDebug("NovelBookShelfTab", "PageSource="+tab.getTabIndex()+",updateCount=" + count + ",isCurrent=" + NovelBookShelfTab.isTabVisible + ",DisplayTip=" + tab.displayTip);

            // A saved tip is shown only when the current count is 0. The tip is cleared whenever
            // the tab is at index 2 and visible, whether or not it was shown.
            if(tab.getTabIndex() == 2 && NovelBookShelfTab.isTabVisible) {
                if (count == 0 && !TextUtils.isEmpty(tab.displayTip)) {
                    ToastHelper2.showTip(NovelBookShelfTab.accessGetContext(tab), tab.displayTip).setAutoDismiss(false);
                }
                tab.displayTip = null;
            }

            boolean forceRefresh = true;
            String limitTxt = tab.formatUpdateText(count);
            NovelBookShelfTab.refreshShelf(tab, forceRefresh, limitTxt);
            // For example, a count of 3 at index 2 while hidden logs event "1" and saves
            // formatUpdateText(3) as the tip for a later run.
            if(tab.getTabIndex() == 2 && count > 0 && !NovelBookShelfTab.isTabVisible) {
                TabManager.getInstance().logEvent("1", 0);
                tab.displayTip = tab.formatUpdateText(count);
            }
        } catch (Exception e) {
            NovelLog.logError("NovelBookShelfTab", StringUtils2.newBuilder("get task params error").append(e.getMessage()).toString());
        }
        // Returns null on both the success path and the error path.
        return null;
    }
}
