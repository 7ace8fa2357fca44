/*
 * Shows four text lines of app details for a download ad: version, developer, privacy and
 * permission. findViews looks up the views and themes them at once. bindAdInfo makes the view
 * visible and hands each TextView to a DetailViewBinder to fill. refreshTheme gives all four the
 * same NC51 color, resolved through NovelUtils.getColor on each call.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.download.control.DetailViewBinder;
import app.ui.widget.setting.preference.display.NovelUtils;

public class NovelAdVvDownloadAppInfoView extends BaseNovelCustomView {

    public TextView versionView; // 版本
    public TextView developerView; // 开发者
    public TextView privacyView; // 隐私
    public TextView permissionView; // 权限

    public NovelAdVvDownloadAppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_vv_download_app_info;
    }

    @Override
    public void findViews() {
        versionView = (TextView) findViewById(R.id.inner_vv_tv_version);
        developerView = (TextView) findViewById(R.id.inner_vv_tv_developer_name);
        privacyView = (TextView) findViewById(R.id.inner_vv_tv_privacy);
        permissionView = (TextView) findViewById(R.id.inner_vv_tv_permission);
        // refreshTheme skips null views, so calling it here, once the lookups are done, is what
        // colors the text for the first time.
        refreshTheme();
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void onAttributesChanged(AttributeSet attrs) {
    }

    @Override
    public void refreshTheme() {
        if(versionView != null) {
            versionView.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if(developerView != null) {
            developerView.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if(privacyView != null) {
            privacyView.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if(permissionView != null) {
            permissionView.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
    }

    /**
     * adInfo is used without a null check, and visibility is set before any binder call.
     */
    public void bindAdInfo(DetailViewBinder adInfo) {
        setVisibility(View.VISIBLE);
        adInfo.bindVersion(versionView);
        adInfo.bindSubtitle(developerView);
        adInfo.bindPrivacyLink(privacyView);
        adInfo.bindPermissionLink(permissionView);
    }

    @Override
    public boolean isThemeAware() {
        return true;
    }
}
