package novel.sdk.ad.ui.video.jili.widget.listener;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import lib.novel.core.business.stat.type.ClickEvent;

/**
 * A click on one part of the reward video's info panel: a download ad starts its download (as the
 * button would), any other ad opens its page, reported with the part that was touched.
 */
public abstract class AreaClickListener implements View.OnClickListener {
    public final NovelAdJiliVideoView view;
    public final ClickEvent area;

    protected AreaClickListener(NovelAdJiliVideoView view, ClickEvent area) {
        this.view = view;
        this.area = area;
    }

    @Override
    public void onClick(View v) {
        if (view.adData != null && "download".equals(view.adData.actionType)) {
            NovelAdJiliVideoView.performDownloadClick(view);
        } else {
            view.handleAdClick(area);
        }
    }
}
