/*
 * Decides whether the danmu send view may show. It refuses while AdViewFactory reports a debounce
 * of 500, in full-screen reading, or when the reader's page-turn mode is 1; otherwise it allows
 * it.
 */
package app.novel.danmu.input.callback;

import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;
import app.novel.danmu.input.DanmuSendView;
import app.reader.ReaderManager;
import app.ui.widget.setting.preference.display.NovelUtils;

public class CanShowCheck implements DanmuSendView.AdDispatcher {
    @Override
    public final boolean canShow() {
        if (AdViewFactory.isDebounced(500)) {
            return false;
        }
        if (ReaderManager.getInstance(UbcUtils.getContext()).isFullScreen()) {
            return false;
        }
        // Mode 1 is the only refusal that shows a toast, so the user learns why nothing opened.
        boolean v = ReaderManager.getInstance(UbcUtils.getContext()).pageTurnMode == 1;
        if (v) {
            NovelUtils.showToast("横屏暂不支持，请切换竖屏");
            return false;
        }
        return true;
    }
}
