package novel.sdk.ad.ui.video.jili.widget.listener;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.novel.sdk.download.listener.impl.video.ad.DownloadClickHandler;
import app.stats.report.PageType;
import lib.novel.core.business.stat.type.ClickEvent;
import novel.sdk.ad.ui.event.bus.AdEventDispatcher;
import novel.sdk.ad.util.JiliAdUtils;

/**
 * The reward video's download button was pressed (its download state has moved on already): the
 * click is reported, as the button's or, when it came from the description, as the content's.
 */
public class AdUrlClickListener implements NovelAdJiliVideoDownloadBtnView.DownloadStateListener, DownloadClickHandler {
    public final NovelAdJiliVideoView view;
    public final boolean fromContent;

    public AdUrlClickListener(NovelAdJiliVideoView view, boolean fromContent) {
        this.view = view;
        this.fromContent = fromContent;
    }

    @Override
    public void handleClick() {
        if (view.adData == null) {
            return;
        }
        JiliAdUtils.reportClick(view.context, PageType.NAVIDEO, fromContent ? ClickEvent.CONTENT : ClickEvent.BUTTON,
                view.adData.extInfo);
        AdEventDispatcher.trackEvent(JiliAdUtils.getSourceTag(true), "click", "afd",
                JiliAdUtils.getPositionTag(view.adData.sceneType), "download", null, "encourage");
    }
}
