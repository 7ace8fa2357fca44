/*
 * Supplies NovelTabFragment with a NovelCommonWebTab built from the context and tab config it is
 * given.
 */
package novel.home.ui;

import android.content.Context;

import app.novel.home.TabConfig;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public class CommonWebTabFragment extends NovelTabFragment {

    @Override
    public NovelTab createTab(Context context, TabConfig config) {
        return new NovelCommonWebTab(context, config);
    }

}
