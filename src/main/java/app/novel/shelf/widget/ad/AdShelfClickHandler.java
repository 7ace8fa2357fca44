/*
 * Routes a click on a bookshelf ad item to one of two handlers: the enclosing ad view when it
 * intercepts item clicks, otherwise the clicked item view with its ad position.
 */
package app.novel.shelf.widget.ad;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelAdShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfADView;

import app.stats.report.AdPosition;

public class AdShelfClickHandler {
    public final AbsNovelBookShelfADView adView;

    public AdShelfClickHandler(final AbsNovelBookShelfADView adView) {
        this.adView = adView;
    }

    public void handleClick(final AbsNovelAdShelfItemView itemView,
                            final AdPosition position) {
        // An intercepting ad view takes the click as if the view itself were tapped; with no
        // interception and a null item view the click is dropped.
        if (this.adView.interceptItemClick) {
            this.adView.onClick(this.adView);
        } else if (itemView != null) {
            itemView.onAdClick(position);
        }
    }
}
