package app.novel.floatguide.popup;

import android.content.DialogInterface;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.anim.layer.AdViewFactory;
import app.data.model.MediaItemBase;
import app.download.control.DownloadController2;
import app.novel.reader.NovelBookInfo;
import app.stats.report.PageType;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * Confirm handler for the install popup. It starts the item's download, adds the book to the novel
 * list with the given autoAdd flag, then logs the install click.
 */
public class InstallPopupClickListener implements DialogInterface.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final MediaItemBase item;
    public final NovelBookInfo bookInfo;
    public final boolean autoAdd;

    public InstallPopupClickListener(NovelFloatGuideActivity activity, MediaItemBase item, NovelBookInfo bookInfo, boolean featureFlag) {
        this.activity = activity;
        this.item = item;
        this.bookInfo = bookInfo;
        this.autoAdd = featureFlag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MediaItemBase item = this.item;

        // Builds the download under the RETARGET page code. InstallConfirmListener builds its
        // download from the same item fields the same way.
        DownloadController2 controller =
                AdViewFactory.createShareRequest(item.title, item.appId, item.sourceTag, item.iconUrl, item.label,
                        item.action, item.imageUri, PageType.RETARGET.code);
        controller.start();
        controller.dispatchStatus();

        NovelGuideActionHandler.getInstance().addNovel(activity, false, bookInfo, autoAdd);

        // The click is logged only after the download has started and the book add has been
        // requested.
        CursorCloser.trackClick(
                AdViewFactory.getSourceTag(true),
                "click",
                "install_popup",
                "install",
                null,
                null,
                null
        );
    }
}
