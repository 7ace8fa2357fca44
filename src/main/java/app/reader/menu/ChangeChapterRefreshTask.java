/*
 * Runnable that reapplies the reader theme to a chapter menu's list and adapter, using the menu's
 * context.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.ChangeChapterMenuView;

public class ChangeChapterRefreshTask implements Runnable {
        public ChangeChapterRefreshTask(final ChangeChapterMenuView v){
            this.menuView = v;
        }
        @Override
        public void run() {
            // Each part is fetched through a static accessor and skipped if it is null, so the
            // task can run before the list or the adapter exists.
            if (ChangeChapterMenuView.getChapterList(menuView) != null) {
                ChangeChapterMenuView.getChapterList(menuView).applyThemeIfChanged(menuView.getContext());
            }
            if (ChangeChapterMenuView.getChapterAdapter(menuView) != null) {
                ChangeChapterMenuView.getChapterAdapter(menuView).applyReaderTheme(menuView.getContext());
            }
        }
        public final ChangeChapterMenuView menuView;
    }
