package novel.guide.listeners;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.core.common.DownloadEntry;
import reader.sdk.novel.PageSourceHelper;
import reader.sdk.novel.stats.event.log.NovelStatsLogger;

// 安装弹窗的取消按钮
public class InstallPopupClickListener implements DialogInterface.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final DownloadEntry target;
    public final boolean isAdapterApp;

    public InstallPopupClickListener(NovelFloatGuideActivity activity, DownloadEntry entry, boolean adapterApp) {
        this.activity = activity;
        this.target = entry;
        this.isAdapterApp = adapterApp;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button sharing this listener runs install with
        // false and sends the same cancel log.
        InstallManager.getInstance().install(activity, false, target, isAdapterApp);
        // The source name is looked up with true on every click.
        NovelStatsLogger.logClick(PageSourceHelper.Instance.getSourceName(true), "click", "install_popup", "cancel", null, null, null);
    }
}
