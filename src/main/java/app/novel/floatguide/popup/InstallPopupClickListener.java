package app.novel.floatguide.popup;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.anim.layer.AdViewFactory;
import app.novel.reader.NovelBookInfo;

/**
 * Install-popup button handler that adds the book through the shared action handler, then sends a
 * click report.
 */
public class InstallPopupClickListener implements DialogInterface.OnClickListener {
    public final boolean flag;
    public final NovelFloatGuideActivity activity;
    public final NovelBookInfo bookInfo;

    public InstallPopupClickListener(NovelFloatGuideActivity activity, NovelBookInfo bookInfo, boolean flag) {
        super();
        this.activity = activity;
        this.bookInfo = bookInfo;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The second argument is always false; the stored flag goes through unchanged as the last
        // one.
        NovelGuideActionHandler.getInstance().addNovel(this.activity, false, this.bookInfo, this.flag);
        // The source tag is requested with true here, while the cancel listener passes false.
        CursorCloser.reportInstallClick(AdViewFactory.getSourceTag(true), "click", "install_popup", "cancel", null, null, null);
    }
}
