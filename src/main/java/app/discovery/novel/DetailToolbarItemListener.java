/*
 * Handles toolbar item clicks on the novel detail screen. For a single action type, it dismisses
 * the menu and opens the reader on the host's current book.
 */
package app.discovery.novel;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.novel.core.action.ToolbarAction;
import app.novel.core.ui.toolbar.ToolbarItem;
import reader.sdk.novel.ToolbarItemClickListener;
import app.novel.book.NovelUtils;
import reader.sdk.novel.impl.host.DefaultReaderHost;

public class DetailToolbarItemListener implements ToolbarItemClickListener {
    public final DiscoveryNovelDetailActivity activity;

    public DetailToolbarItemListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    public boolean handleAction(View view, ToolbarItem item) {
        ToolbarAction action = item.action;
        // A null action counts as type 0, so it is ignored; 9 is the only type acted on.
        if (9 == (action != null ? action.type : 0)) {
            this.activity.dismissMenu();
            ReaderHost host = NovelUtils.getInstance().host;
            // Without a host, openReader receives null instead of a book.
            this.activity.openReader(host != null ? ((DefaultReaderHost) host).getCurrentBook() : null);
        }
        // Returns false for every item, whether it was acted on or not.
        return false;
    }
}
