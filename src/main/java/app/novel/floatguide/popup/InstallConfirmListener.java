/*
 * Dialog confirm handler that builds a download request from the held media item and starts it. It
 * then schedules an exit through the pirated-novel bridge with the source URL and records an
 * install click.
 */
package app.novel.floatguide.popup;

import android.content.DialogInterface;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.anim.layer.AdViewFactory;
import app.data.model.MediaItemBase;
import app.download.control.DownloadController2;
import app.novel.piracy.PiratedNovelBridge;
import app.stats.report.PageType;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class InstallConfirmListener implements DialogInterface.OnClickListener {
    /**
     * The item's title, appId, sourceTag, iconUrl, label, action and imageUri feed the request,
     * and a null item makes onClick throw NullPointerException.
     */
    public final MediaItemBase item;
    public final String sourceUrl;
    public InstallConfirmListener(NovelFloatGuideActivity activity, MediaItemBase item, String sourceUrl) {
        this.item = item;
        this.sourceUrl = sourceUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MediaItemBase item = this.item;
        // The request is tagged with the RETARGET page type.
        DownloadController2 request =
                AdViewFactory.createShareRequest(item.title, item.appId, item.sourceTag, item.iconUrl, item.label,
                        item.action, item.imageUri, PageType.RETARGET.type);

        request.start();
        request.dispatchStatus();
        PiratedNovelBridge.getInstance().scheduleExit(false, sourceUrl);
        // Records the click under the source tag for false, with event click, page install_popup
        // and value install, leaving the last three fields null.
        CursorCloser.trackClick(
                AdViewFactory.getSourceTag(false),
                "click",
                "install_popup",
                "install",
                null,
                null,
                null
        );
    }
}
