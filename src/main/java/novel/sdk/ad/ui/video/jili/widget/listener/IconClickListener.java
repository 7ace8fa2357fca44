package novel.sdk.ad.ui.video.jili.widget.listener;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import lib.novel.core.business.stat.type.ClickEvent;

/** A click on the reward video's icon area. */
public class IconClickListener extends AreaClickListener {
    public IconClickListener(NovelAdJiliVideoView view) {
        super(view, ClickEvent.ICON);
    }
}
