/*
 * Menu item listener that sends the reader view to the clicked item's id through goToPage, then
 * tells the danmu manager to stop the video ad. The goToPage arguments depend on whether a video
 * ad is active.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import app.reader.ReaderViewBridge;
import app.reader.menu.ReaderHelper;
import app.cache.ChapterCache;

public class MenuActionListener implements NADefaultMenuView.OnMenuItemClickListener {
    public final LiteReaderActivity activity;

    public MenuActionListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int id) {
        // The two calls differ only in their fourth and sixth arguments, 4 when the video ad
        // helper exists and reports videoAdActive, and 0 otherwise.
        if (LiteReaderActivity.getVideoAdHelper(activity) != null && LiteReaderActivity.getVideoAdHelper(activity).videoAdActive) {
            LiteReaderActivity.getReaderView(activity).goToPage(id, ChapterCache.buildKey(0, 0, 0), activity.getPageInfo(3), 4, null, 4);
        } else {
            LiteReaderActivity.getReaderView(activity).goToPage(id, ChapterCache.buildKey(0, 0, 0), activity.getPageInfo(3), 0, null, 0);
        }
        // The stop notice is sent after navigation in both branches, and is skipped when no danmu
        // manager is available.
        ReaderViewBridge danmuManager = ReaderHelper.getDanmuManager();
        if (danmuManager != null) {
            danmuManager.onNotify("NOTIFY_ILLEGAL_STOP_VIDEO_AD", (Object) null);
        }
    }
}
