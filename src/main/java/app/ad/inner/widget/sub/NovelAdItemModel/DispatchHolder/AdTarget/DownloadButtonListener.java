package app.ad.inner.widget.sub.NovelAdItemModel.DispatchHolder.AdTarget;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.ad.inner.widget.common.AdTarget.CursorCloser;

import app.novel.reader.NovelAdHelper;
import app.anim.layer.AdViewFactory;
import app.stats.report.AdPosition;
import app.stats.report.PageType;

/**
 * tailButton picks both the position and the page: TAIL_BUTTON with "lastpage", otherwise BUTTON
 * with "addetailurl".
 */
public class DownloadButtonListener implements NovelAdJiliVideoDownloadBtnView.QkW1eKu100QkW1eKu54du100 {
    public final NovelAdJiliVideoView videoView;
    public final boolean tailButton;

    public DownloadButtonListener(NovelAdJiliVideoView videoView, boolean tailButton) {
        this.videoView = videoView;
        this.tailButton = tailButton;
    }

    @Override
    public void QkW1eKĀQkW1eKՍĀ() {
        // Runs before the null check, so click URLs are tracked even when nothing else is logged.
        NovelAdHelper.trackClickUrls();
        if (NovelAdJiliVideoView.ikruDĜikruDʁĜ(videoView) != null) {
            AdViewFactory.logClick(NovelAdJiliVideoView.QkW1eKĀQkW1eKՍĀ(videoView),
                    PageType.NAVIDEO, this.tailButton ? AdPosition.TAIL_BUTTON : AdPosition.BUTTON, NovelAdJiliVideoView.ikruDĜikruDʁĜ(videoView).q);
            // The tail button and the detail button are reported under different pages
            if (this.tailButton) {
                CursorCloser.logEvent(AdViewFactory.getSource(true), "click", "afd", AdViewFactory.getTypeTag(NovelAdJiliVideoView.ikruDĜikruDʁĜ(videoView).n), "lastpage", null, "encourage");
            } else {
                CursorCloser.logEvent(AdViewFactory.getSource(true), "click", "afd", AdViewFactory.getTypeTag(NovelAdJiliVideoView.ikruDĜikruDʁĜ(videoView).n), "addetailurl", null, "encourage");
            }
        }
        // Runs whether or not the click was logged.
        videoView.gVZhzăgVZhzໍă();
    }
}
