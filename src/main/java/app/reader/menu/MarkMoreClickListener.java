/*
 * Opens the book's detail page from the mark-more view and then hides the more menu. Clicks are
 * dropped while ReaderHelper.isWithinDebounce(500L) reports true. Otherwise it also sends a
 * toolbar voice event and a novel stat.
 */
package app.reader.menu;

import android.view.View;

import app.browser.kernel.ReaderUtils;
import reader.hooks.ReaderEvent;
import com.baidu.searchbox.reader.view.ReaderMarkMoreView;

/**
 * Click listener for the brief introduction entry on the reader mark more view.
 */
public class MarkMoreClickListener implements View.OnClickListener {

    public final ReaderMarkMoreView moreView;

    public MarkMoreClickListener(ReaderMarkMoreView moreView) {
        this.moreView = moreView;
    }

    @Override
    public void onClick(View v) {
        if (ReaderHelper.isWithinDebounce(500L)) {
            return;
        }

        // Without a menu manager, no page opens, but the events are still reported and the menu
        // still hides.
        if (moreView.menuManager != null) {
            moreView.menuManager.openDetailPage(moreView.getBookInfo());
        }

        ReaderUtils.forwardVoiceEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "brief_introduction");
        ReaderUtils.sendNovelStat("novel", "click", "reader_setting", "more_intro", "");
        moreView.hideMoreMenu(true);
    }
}
