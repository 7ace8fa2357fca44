/*
 * Listens for login events on behalf of a bonus preview manager. Each payload is cast to a novel
 * entry and logged under the manager's tag.
 */
package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.BonusPreviewManager;

import app.novel.bookshelf.action.BaseNovelEntry;
import app.novel.detail.NovelLog;

public class BonusLoginEventListener implements app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback {
    public final BonusPreviewManager manager;

    @Override
    public void onEvent(Object info) {
        // The cast runs before the null check, and a null payload passes the cast unchanged.
        BaseNovelEntry event = (BaseNovelEntry) info;
        NovelLog.logDebug("BonusPreviewManager", "onLoginEvent");
        if (event != null) {
            throw null;
        }
    }

    public BonusLoginEventListener(BonusPreviewManager manager) {
        this.manager = manager;
    }
}
