package app.novel.floatguide.popup;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.anim.layer.AdViewFactory;
import app.data.model.MediaItemBase;
import app.download.control.DownloadController2;
import app.novel.reader.NovelBookInfo;
import app.stats.report.PageType;

/**
 * Install-popup button handler that adds the book through the shared action handler, then sends a
 * click report. Made with the item (the install button), it first starts the item's download and
 * reports the install click; made without it (the cancel button), it reports the cancel click.
 */
public class InstallPopupClickListener implements DialogInterface.OnClickListener {
    public final boolean flag;
    public final NovelFloatGuideActivity activity;
    public final NovelBookInfo bookInfo;
    public final MediaItemBase item;

    public InstallPopupClickListener(NovelFloatGuideActivity activity, NovelBookInfo bookInfo, boolean flag) {
        super();
        this.activity = activity;
        this.bookInfo = bookInfo;
        this.flag = flag;
        this.item = null;
    }

    public InstallPopupClickListener(NovelFloatGuideActivity activity, MediaItemBase item, NovelBookInfo bookInfo, boolean featureFlag) {
        this.activity = activity;
        this.item = item;
        this.bookInfo = bookInfo;
        this.flag = featureFlag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MediaItemBase item = this.item;
        if (item != null) {
            // Builds the download under the RETARGET page code. InstallConfirmListener builds its
            // download from the same item fields the same way.
            DownloadController2 controller =
                    AdViewFactory.createShareRequest(item.title, item.appId, item.sourceTag, item.iconUrl, item.label,
                            item.action, item.imageUri, PageType.RETARGET.type);
            controller.start();
            controller.dispatchStatus();
        }
        // The second argument is always false; the stored flag goes through unchanged as the last
        // one.
        NovelGuideActionHandler.getInstance().addNovel(this.activity, false, this.bookInfo, this.flag);
        if (item != null) {
            // The click is logged only after the download has started and the book add has been
            // requested.
            CursorCloser.trackClick(AdViewFactory.getSourceTag(true), "click", "install_popup", "install", null, null, null);
            return;
        }
        // The source tag is requested with true here, while the cancel listener passes false.
        CursorCloser.reportInstallClick(AdViewFactory.getSourceTag(true), "click", "install_popup", "cancel", null, null, null);
    }
}
