/*
 * Reports show and video playback events for a video ad card. reportShow stamps showStartTime,
 * logs a "show" event, logs the show params with a mode string from the page turn mode, then
 * reports the card's position keyed by slotKey. Video completion and pause both go through
 * reportVideoEvent, which logs them for the detail page at the VIDEO position.
 */
package app.ad.inner.widget.sub.action.callback.binding;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;
import app.novel.reader.NovelAdHelper;
import ad.response.AppCard;
import app.reader.ReaderManager;
import app.stats.report.AdPageInfo;
import app.stats.report.AdPosition;
import app.stats.report.PageType;

public class AdViewRunnable extends AdTarget {
    public boolean shown;
    public long showStartTime;

    public AdViewRunnable(boolean isLarge, AppCard cardInfo, String adSource) {
        super(isLarge, cardInfo, adSource, null);
    }

    public void onVideoCompleted(NovelBaseVideoPlayer videoView) {
        reportVideoEvent(videoView, AdPageInfo.VIDEO_COMPLETED);
    }

    public void onVideoPaused(NovelBaseVideoPlayer videoView) {
        reportVideoEvent(videoView, AdPageInfo.VIDEO_PAUSE);
    }

    public final void reportVideoEvent(NovelBaseVideoPlayer videoView, AdPageInfo info) {
        // A play state of 1 gives "0"; any other state gives "1".
        String _mode = videoView.getPlayState() == 1 ? "0" : "1";
        // The controller may be null; except on a pause, it is released before the event is logged.
        if (info != AdPageInfo.VIDEO_PAUSE && videoView.getController() != null) {
            videoView.getController().release();
        }
        StringBuilder builder = new StringBuilder();
        videoView.getController();
        // The progress string is built from the constant 0 and an empty string, so it is always
        // "0".
        String progress = builder.append(0).append("").toString();
        videoView.getController();
        NovelAdHelper.logAdParams(
                info, PageType.NOVELDETAIL, AdPosition.VIDEO,
                null, _mode, progress, String.valueOf(0), "0");
    }

    public void reportShow() {
        showStartTime = System.currentTimeMillis();
        String source = AdViewFactory.getSourceTag(enabled);
        String size = AdViewFactory.getImageSize(enabled, false);
        String subtype = AdViewFactory.mapShelfType(shelfType);
        CursorCloser.reportEvent(source, "show", "afd", size, null, shelfType, subtype);

        // Uses the same mapping as AdTarget.reportAdEvent: a page turn mode of 2 yields "0", and
        // any other mode yields "1".
        int mode = ReaderManager.getInstance(UbcUtils.getAppContext()).pageTurnMode == 2 ? 1 : 0;
        String _mode = mode != 0 ? "0" : "1";
        NovelAdHelper.logAdParams(
                AdPageInfo.SHOW, PageType.NOVELDETAIL, AdPosition.VIDEO,
                NovelAdHelper.getAdSourceTag(), _mode, "", null, "0");
        // Uses the position and slotKey copied from the card in the constructor; they stay 0 and
        // null when the card was null.
        AdViewFactory.reportPosition(position, slotKey);
    }
}
