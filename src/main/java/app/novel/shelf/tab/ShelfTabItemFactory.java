/*
 * Builds each shelf tab as a NovelShelfTabItemView bound to its tab info and sized to share the
 * tab row.
 */
package app.novel.shelf.tab;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;

import tabhost.TabItemInfo;
import tabhost.TabViewFactory;

public class ShelfTabItemFactory extends TabViewFactory {
    public ShelfTabItemFactory(ShelfTabGroup shelfTabGroup) {
    }

    @Override
    public View onCreateView(Context context, TabItemInfo tabItemInfo) {
        NovelShelfTabItemView novelShelfTabItemView = new NovelShelfTabItemView(context);
        novelShelfTabItemView.bind(tabItemInfo);
        // Width 0 with weight 1.0 and height -1 (match parent) splits the row's width equally
        // among tabs made here.
        novelShelfTabItemView.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
        return novelShelfTabItemView;
    }
}
