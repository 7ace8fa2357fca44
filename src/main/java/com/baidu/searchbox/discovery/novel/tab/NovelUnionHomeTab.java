/*
 * Web tab for the union homepage. Its start URL is the front-end host plus "/boxnovel/homepage",
 * extended with login-dependent query parameters and the home-screen parameters. When data loads,
 * it copies the current voice-enabled setting into the reader.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.browser.kernel.ReaderUtils;
import app.core.novel.feature.task.base.NovelUtils;

public class NovelUnionHomeTab extends NovelWebTab {
    public NovelUnionHomeTab(Context context) {
        super(context);
    }

    @Override
    public String getInitialUrl() {
        String homepageWebUrl = String.format("%s/boxnovel/homepage",app.core.novel.feature.task.base.NovelUtils.getFeHost());
        return NovelHomeActivity.appendHomeParams(app.novel.config.SdkProvider.getConfigMarker().buildQueryString(homepageWebUrl, app.novel.reader.NovelUtils.isLoggedIn()));
    }

    @Override
    public void onLoadData(){
        ReaderUtils.setVoiceEnabled(NovelUtils.isVoiceEnabled());
    }

    @Override
    public String getTabKey(){
        return NovelUtils.buildTabTag("homepage", "", "联盟home页");
    }
}
