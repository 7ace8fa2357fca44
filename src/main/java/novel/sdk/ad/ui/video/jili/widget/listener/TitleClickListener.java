package novel.sdk.ad.ui.video.jili.widget.listener;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import lib.novel.core.business.stat.type.ClickEvent;

/** A click on the reward video's title area. */
public class TitleClickListener extends AreaClickListener {
    public TitleClickListener(NovelAdJiliVideoView view) {
        super(view, ClickEvent.TITLE);
    }
}
