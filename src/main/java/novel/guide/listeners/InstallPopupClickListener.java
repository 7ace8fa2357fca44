/*
 * Dialog click handler that, for whichever button it is attached to, calls addNovel with false
 * plus the stored book and adapter flag. It then reports an install-popup cancel click tagged by
 * getSourceTag(true), and it does not finish the activity itself.
 */
package novel.guide.listeners;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.anim.layer.AdViewFactory;
import app.novel.floatguide.popup.NovelGuideActionHandler;
import app.novel.reader.NovelBookInfo;
import app.ad.inner.widget.novel.reader.CursorCloser;

// 安装弹窗的取消按钮
public class InstallPopupClickListener implements DialogInterface.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final NovelBookInfo target;
    /**
     * Passed unchanged to addNovel; set from the constructor's adapterApp argument.
     */
    public final boolean isAdapterApp;

    public InstallPopupClickListener(NovelFloatGuideActivity activity, NovelBookInfo entry, boolean adapterApp) {
        this.activity = activity;
        this.target = entry;
        this.isAdapterApp = adapterApp;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NovelGuideActionHandler.getInstance().addNovel(activity, false, target, isAdapterApp);
        CursorCloser.reportInstallClick(AdViewFactory.getSourceTag(true), "click", "install_popup", "cancel", null, null, null);
    }
}
