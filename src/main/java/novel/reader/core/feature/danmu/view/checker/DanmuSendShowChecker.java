/*
 * Gates the danmaku send bar so a tap only goes ahead when three checks all pass: it is not a
 * repeat tap within 500 ms, text-to-speech is not running, and the screen is portrait.
 */
package novel.reader.core.feature.danmu.view.checker;

import novel.reader.core.feature.danmu.view.send.DanmuSendView;
import app.novel.book.NovelUtils;
import app.novel.reader.bottom.ViewUtils;

import android.content.res.Configuration;

import app.reader.menu.ReaderHelper;

public class DanmuSendShowChecker implements DanmuSendView.Host {

    public final boolean canShow() {
        if (ViewUtils.isTooFrequent(500L)) {
            return false;
        }
        if (ReaderHelper.isTtsRunning()) {
            return false;
        }
        // Landscape is the only rejection that tells the user why, via a toast asking them to
        // switch to portrait; the other two checks fail silently.
        if (NovelUtils.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            app.ui.widget.setting.preference.display.NovelUtils.showToast("横屏暂不支持，请切换竖屏");
            return false;
        }
        return true;
    }

}
