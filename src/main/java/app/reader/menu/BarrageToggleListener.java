/*
 * Handles a click on the barrage item of the reader's more menu. It flips the user's barrage
 * on/off flag held by ReaderHelper, shows a mid-screen toast through the host bridge and sends an
 * open or close stat. It then hides the more menu and marks the first child of the reader's tail
 * layout as selected.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ReaderMarkMoreView;

import app.browser.kernel.ReaderUtils;
import app.reader.ReaderViewBridge;
import app.reader.tail.DanmuGuideManager;

import org.geometerplus.android.fbreader.FBReader;

public class BarrageToggleListener implements View.OnClickListener {

    /**
     * View whose menuManager gates the toggle and whose hideMoreMenu closes the menu once the flag
     * has changed.
     */
    public final ReaderMarkMoreView markMoreView;

    public BarrageToggleListener(ReaderMarkMoreView markMoreView) {
        this.markMoreView = markMoreView;
    }

    @Override
    public void onClick(View v) {
        if (!ReaderHelper.isWithinDebounce(500L)) {
            // When this field is null the guide stays and nothing toggles.
            if (markMoreView.menuManager == null) {
                return;
            }
            // The settings guide is dismissed before the flag changes, on either branch.
            DanmuGuideManager.getInstance().dismissSettingGuide();
            // The branch follows the current flag: off turns it on and reports openbarrage, on
            // turns it off and reports closebarrage.
            if (!ReaderHelper.isDanmuUserOpen()) {
                ReaderHelper.setDanmuUserOpen(Boolean.TRUE);
                ReaderViewBridge readerMgr = ReaderHelper.getDanmuManager();
                // Without a bridge only the toast is skipped; the flag change and the stat still
                // happen.
                if (readerMgr != null) {
                    readerMgr.invokeHost("NOTIFY_SHOW_MID_TOAST", "弹幕已开启");
                }
                ReaderUtils.sendNovelStat("novel", "click", "readpage", "barrage", "openbarrage");
            } else {
                ReaderHelper.setDanmuUserOpen(Boolean.FALSE);
                ReaderViewBridge readerMgr2 = ReaderHelper.getDanmuManager();
                if (readerMgr2 != null) {
                    readerMgr2.invokeHost("NOTIFY_SHOW_MID_TOAST", "弹幕已关闭");
                }
                ReaderUtils.sendNovelStat("novel", "click", "readpage", "barrage", "closebarrage");
            }
            // hideMoreMenu(true) runs on both branches, after the flag is set.
            markMoreView.hideMoreMenu(true);
            FBReader fbReader = ReaderHelper.getFBReader();
            // The selection step needs both the reader and its tail layout; if either is null it
            // is skipped without error.
            if (!(fbReader == null || fbReader.getTailLayout() == null)) {
                View childAt = fbReader.getTailLayout().getChildAt(0);
                if (childAt != null) {
                    childAt.setSelected(true);
                }
            }
        }
    }
}
