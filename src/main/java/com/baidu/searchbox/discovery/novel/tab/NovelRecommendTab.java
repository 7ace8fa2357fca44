/*
 * Web tab for the recommendation page. Its tab key is built from the "recommend" tag. Its start
 * URL is the configured recommend URL, given login-dependent query parameters and then the
 * home-screen parameters.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.browser.kernel.ReaderUtils;
import app.core.novel.feature.task.base.NovelUtils;

public class NovelRecommendTab extends NovelWebTab {
    public NovelRecommendTab(Context context) {
        super(context);
    }

    @Override
    public String getTabKey(){
        return NovelUtils.buildTabTag("recommend", "", "推荐页面");
    }
    @Override
    public String getInitialUrl() {
        String novelRecommendUrl = NovelHomeActivity.appendHomeParams(app.novel.config.SdkProvider.getConfigMarker().buildQueryString(app.core.novel.feature.task.base.NovelUtils.getRecommendUrl(), app.novel.reader.NovelUtils.isLoggedIn()));
        return novelRecommendUrl;
    }
}
