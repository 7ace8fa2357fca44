/*
 * Tab fragment whose tab is a NovelCommonWebTab; with no tabInfo set, it uses the TabManager's
 * current config instead.
 */
package app.novel.home;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public class WebTabFactory extends NovelTabBaseFragment {
    @Override
    public NovelTab createTab(Context context, TabConfig tabInfo) {
        if (tabInfo == null) {
            tabInfo = TabManager.getInstance().getCurrentConfig();
        }
        return new NovelCommonWebTab(context, tabInfo);
    }
}
