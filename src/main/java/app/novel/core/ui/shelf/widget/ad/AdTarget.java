/*
 * Declares three lookups that each return a shelf ad item view, keyed by package string or badge
 * flag.
 */
package app.novel.core.ui.shelf.widget.ad;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelAdShelfItemView;

public interface AdTarget {

    AbsNovelAdShelfItemView getView(String pkg);

    AbsNovelAdShelfItemView getView(boolean needBadge);

    AbsNovelAdShelfItemView getBadgeView(String pkg);
}
