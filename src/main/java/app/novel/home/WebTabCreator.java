/*
 * Tab factory for web pages: createTab builds a NovelCommonWebTab and hands it the whole
 * TabConfig.
 */
package app.novel.home;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public class WebTabCreator extends NovelTabBaseFragment {

    @Override
    public NovelTab createTab(Context context, TabConfig config) {
        return new NovelCommonWebTab(context, config);
    }
}
