/*
 * Handles clicks on the chapter detail header: unless clicks are blocked, it opens the book's
 * detail page through the reader launcher, records a statistics event, and notifies the header's
 * menu listener.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChapterDetailHeaderView;

import app.browser.kernel.ReaderUtils;
import app.reader.ReaderViewBridge;
import app.reader.ReaderManager;

public class ChapterHeaderClickListener implements View.OnClickListener {
    public final ChapterDetailHeaderView headerView;

    public ChapterHeaderClickListener(ChapterDetailHeaderView chapterDetailHeaderView) {
        this.headerView = chapterDetailHeaderView;
    }

    public void onClick(View view) {
        // A blocked click returns before any step, so no page opens and no statistic is sent.
        if (ChapterDetailHeaderView.isClickBlocked(this.headerView)) {
            return;
        }
        ReaderViewBridge readerLauncher = ReaderManager.getInstance(this.headerView.getContext()).readerLauncher;
        if (readerLauncher != null) {
            readerLauncher.openDetailPage(ChapterDetailHeaderView.getCurrentBookInfo(this.headerView));
        }
        ReaderUtils.sendNovelStat("novel", "click", "reader_setting", "menu_into", "");
        if (ChapterDetailHeaderView.getMenuListener(this.headerView) != null) {
            ChapterDetailHeaderView.getMenuListener(this.headerView).onMenuClick();
        }
    }
}
