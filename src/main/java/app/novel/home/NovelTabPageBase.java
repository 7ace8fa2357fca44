/*
 * Abstract base for a tabbed novel page that owns a BdPagerTabHost and listens for its tab
 * changes. It also maps sort modes to numeric tab codes.
 */
package app.novel.home;

import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;

import app.base.fragment.ReaderBaseFragment;

public abstract class NovelTabPageBase extends ReaderBaseFragment implements TabPageSource, BdPagerTabHost.TabChangeListener {

    public BdPagerTabHost tabHost;

    /**
     * MALE, FEMALE, RANK and SORT map to 1001 to 1004 in that order. Any other value, including
     * null, gives 0.
     */
    public static int toTabCode(SortMode mode) {
        if (mode == SortMode.MALE) return 1001;
        else if (mode == SortMode.FEMALE) return 1002;
        else if (mode == SortMode.RANK) return 1003;
        else if (mode == SortMode.SORT) return 1004;
        else return 0;
    }

    public static BdPagerTabHost getTabHost(NovelTabPageBase fragment) {
        return fragment.tabHost;
    }

}
