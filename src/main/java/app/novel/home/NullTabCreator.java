/*
 * Tab factory that creates no tab: createTab returns null for any input.
 */
package app.novel.home;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public final class NullTabCreator extends NovelTabBaseFragment {


    @Override
    public NovelTab createTab(Context context, TabConfig config) {
        return null;
    }
}
