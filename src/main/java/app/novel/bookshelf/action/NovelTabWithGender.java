/*
 * Web tab for one gender channel. Its start URL is the novel base URL with a /boy or /girl suffix,
 * plus query and home parameters. Its key is the title of the pager tab at the gender's position.
 */
package app.novel.bookshelf.action;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;

import app.core.novel.feature.task.base.NovelUtils;

public class NovelTabWithGender extends NovelWebTab {
    public BdPagerTabHost pagerHost;
    public NovelHomeActivity.Gender gender;

    public NovelTabWithGender(Context context, NovelHomeActivity.Gender gender, BdPagerTabHost pagerTabHost) {
        super(context);
        this.gender = gender;
        this.pagerHost = pagerTabHost;
    }

    @Override
    public String getInitialUrl() {
        String url;
        String boxUrl = NovelUtils.getBoxNovelUrl();
        if (gender == NovelHomeActivity.Gender.MALE) {
            url = String.format("%s/boy", boxUrl);
        } else {
            url = String.format("%s/girl", boxUrl);
        }
        url = app.novel.config.SdkProvider.getConfigMarker().buildQueryString(url, app.novel.reader.NovelUtils.isLoggedIn());
        return NovelHomeActivity.appendHomeParams(url);
    }

    @Override
    public String getTabKey() {
        // The gender's ordinal is used as the tab index, so the gender order must match the tab
        // order. An empty key is returned when the bar or the item is missing.
        if (pagerHost.getTabBar() == null
                || pagerHost.getTabBar().getTabItem(gender.ordinal()) == null) {
            return "";
        }
        return pagerHost.getTabBar().getTabItem(gender.ordinal()).title;
    }
}
