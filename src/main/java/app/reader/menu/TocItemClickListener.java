/*
 * Handles a table-of-contents selection: it records the start time and index in
 * PerformanceTracker, jumps the shared ReadController to the chapter, closes the menu, logs a
 * toolbar click event and sends a stop-video-ad message to the host bridge.
 */
package app.reader.menu;

import app.cache.ChapterCache;

import app.reader.callback.ReaderBridge;
import com.baidu.searchbox.reader.view.BMenuView;

import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.reader.ReaderViewBridge;
import app.reader.control.ReadController;
import app.reader.stats.tasks.PerformanceTracker;
import app.browser.kernel.ReaderUtils;
import reader.hooks.ReaderEvent;

public class TocItemClickListener implements BMenuView.ChapterSelectListener {

    public final ReaderMenuController owner;

    public TocItemClickListener(ReaderMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void onMenuItemClick(int index) {
        PerformanceTracker.chapterStartTime = System.currentTimeMillis();
        PerformanceTracker.chapterIndex = index;
        // ReaderBridge.instance is cast to ReadController; a null instance skips navigation, but
        // the menu still closes and the event is still logged.
        ReadController controller = (ReadController) ReaderBridge.instance;
        if (controller != null) {
            try {
                String position = ChapterCache.buildKey(0, 0, 0);
                controller.gotoPosition(index, position);
                controller.isBookStarted();
                ReaderHelper.runOnReader(index);
                ReaderHelper.resetAdCounters();
                PerformanceTracker.scheduleCurrentReadyCheck();
            } catch (CachedCharStorageException e) {
                controller.startReading(null);
            }
        }
        owner.closeMenu();
        ReaderUtils.forwardVoiceEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "catalog_bookmark", "catalog_item");
        ReaderViewBridge bridge = ReaderHelper.getDanmuManager();
        if (bridge != null) {
            bridge.invokeHost("NOTIFY_LEGAL_STOP_VIDEO_AD", (Object) null);
        }
    }
}
