package novel.sdk.ad.ui.video.jili.widget.listener;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import lib.novel.core.business.stat.type.ClickEvent;

/** A click on the reward video's rating area. */
public class RatingStarClickListener extends AreaClickListener {
    public RatingStarClickListener(NovelAdJiliVideoView view) {
        super(view, ClickEvent.RATING);
    }
}
