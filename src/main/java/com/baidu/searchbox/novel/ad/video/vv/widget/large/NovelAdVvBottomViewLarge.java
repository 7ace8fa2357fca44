/*
 * Bottom info bar of a large ad video, made of an icon, a name, a title and either a download or a
 * detail button. bindAd stores the icon source and the dispatcher, fills in the texts and wires
 * one of the two buttons depending on whether a download controller is passed. It then applies the
 * theme and shows the bar. Clicks on the icon, name, title or anywhere else on the bar go to the
 * matching AdDispatcher callback, so they do nothing until bindAd has set a dispatcher.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.novel.common.widget.NovelNoPaddingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.config.SdkProvider;
import app.download.control.DownloadController2;
import app.ad.inner.widget.video.vv.bottom.dispatch.AdDispatcher;
import app.ad.inner.widget.sub.action.callback.handler.BottomActionHandler;
import app.ad.inner.widget.sub.action.callback.sub.listener.AdTarget;
import app.ad.inner.widget.sub.action.callback.sub.listener.AdUrlClickListener;

import app.reader.ad.AdImageLoader;

/**
 * Ad View
 */
public class NovelAdVvBottomViewLarge extends BaseNovelCustomView implements View.OnClickListener {

    /**
     * Selects which of the two icon views shows the icon. bindAd stores it so applyTheme can
     * reload the same icon.
     */
    public boolean useBitmapIcon;

    /**
     * Loads the icon by URL when useBitmapIcon is false.
     */
    public NovelContainerImageView iconView;
    /**
     * Loads the icon through AdImageLoader when useBitmapIcon is true.
     */
    public ImageView iconBitmapView;
    public TextView nameView;
    public NovelNoPaddingTextView titleView;

    public NovelAdVvBottomDetailBtnView detailBtnView;
    public NovelAdVvBottomDownloadBtnView downloadBtnView;

    /**
     * Icon source kept for applyTheme; it is null until bindAd runs.
     */
    public String iconUrl;
    /**
     * Receives each click handled in onClick; while it is null, clicks are dropped.
     */
    public AdDispatcher dispatcher;

    public NovelAdVvBottomViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    @Override
    public void parseAttrs(AttributeSet attrs) {
        // DO NOTHING
    }

    @Override
    public void initViews() {
        iconBitmapView = (ImageView) findViewById(R.id.iv_icon_bitmap);
        iconView = (NovelContainerImageView) findViewById(R.id.sdv_icon);
        nameView = (TextView) findViewById(R.id.tv_name);
        titleView = (NovelNoPaddingTextView) findViewById(R.id.tv_title);

        detailBtnView = (NovelAdVvBottomDetailBtnView) findViewById(R.id.bottom_detail_btn_view);
        downloadBtnView = (NovelAdVvBottomDownloadBtnView) findViewById(R.id.bottom_download_btn_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_bottom_large;
    }

    @Override
    public void bindListeners() {
        // The root listener catches clicks anywhere else on the bar, and onClick sends those to
        // onRootClick.
        setOnClickListener(this);
        iconView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        titleView.setOnClickListener(this);
    }

    @Override
    public void applyTheme() {
        // Night mode is read from SdkProvider here, not from the base-class isNightMode the other
        // views call.
        boolean isNight = SdkProvider.isNightMode();

        // The icon is loaded again on every theme change from the fields bindAd saved. Before
        // bindAd, useBitmapIcon is false and iconUrl is null, so the URL branch skips and nothing
        // loads.
        if (useBitmapIcon) {
            if (iconBitmapView != null) {
                AdImageLoader.displayImage(iconBitmapView, iconUrl);
                iconBitmapView.setVisibility(VISIBLE);
            }
        } else {
            // This path skips a null or empty URL and leaves the icon view's visibility unchanged.
            // The bitmap path hands any URL to the loader.
            if (iconView != null && !TextUtils.isEmpty(iconUrl)) {
                iconView.setImageUrl(iconUrl);
                iconView.setVisibility(VISIBLE);
            }
        }

        if (nameView != null) {
            // At night the name is opaque grey 0xFF999999 and the title is half-transparent white;
            // by day both are opaque white.
            nameView.setTextColor(isNight ? 0xFF999999 : Color.WHITE);
        }
        if (titleView != null) {
            titleView.setTextColor(isNight ? 0x7FFFFFFF : Color.WHITE);
        }
    }

    /**
     * 绑定数据
     */
    public void bindAd(boolean useBitmapIcon, String iconUrl, String name, String title,
                       DownloadController2 dlController, BottomActionHandler installTarget, AdDispatcher adDispatcher,
                       NovelAdInnerDetailBtnView.DetailTarget detailTarget,
                       NovelAdVvBottomDownloadBtnView.DownloadStateListener downlodaTarget) {
        this.useBitmapIcon = useBitmapIcon;
        this.iconUrl = iconUrl;
        // Same icon branch as applyTheme; the applyTheme call at the end of bindAd runs it a
        // second time.
        if (useBitmapIcon) {
            if (iconBitmapView != null) {
                AdImageLoader.displayImage(iconBitmapView, iconUrl);
                iconBitmapView.setVisibility(VISIBLE);
            }
        } else {
            if (iconView != null && !TextUtils.isEmpty(iconUrl)) {
                iconView.setImageUrl(iconUrl);
                iconView.setVisibility(VISIBLE);
            }
        }
        if (nameView != null) {
            nameView.setText(name);
        }
        if (titleView != null) {
            titleView.setTextNoPadding(title);
        }

        // A non-null download controller selects the download button; otherwise the detail button
        // is used. If a controller is given but the download view is null, neither button is wired
        // or shown.
        if (dlController != null) {
            if (downloadBtnView != null) {
                downloadBtnView.bindAdCallback(dlController);
                dlController.start();
                // installTarget is wrapped with this bar as the source for both buttons: here as
                // an AdTarget, and for the detail button as an AdUrlClickListener.
                downloadBtnView.setClickListener(new AdTarget(this, installTarget));
                downloadBtnView.bindDownloadListener(downlodaTarget);
                downloadBtnView.setVisibility(VISIBLE);
            }
        } else if (detailBtnView != null) {
            detailBtnView.setOnClickListener(new AdUrlClickListener(this, installTarget));
            detailBtnView.bindTarget(detailTarget);
            detailBtnView.setVisibility(VISIBLE);
        }

        // Set after the buttons are wired and before the bar is made visible, so clicks on the
        // shown bar reach the dispatcher.
        dispatcher = adDispatcher;
        applyTheme();
        setVisibility(View.VISIBLE);
    }

    /**
     * 通知当前可见的详情按钮或下载按钮
     */
    public void pauseAds() {
        // Only a button whose visibility is VISIBLE is notified; bindAd sets that on the button it
        // wires.
        if (detailBtnView != null && detailBtnView.getVisibility() == View.VISIBLE) {
            detailBtnView.startVideo();
        }
        if (downloadBtnView != null && downloadBtnView.getVisibility() == View.VISIBLE) {
            downloadBtnView.startCardAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Views are matched by identity. Any other source, including the bar itself, falls through
        // to onRootClick.
        if (v == iconView) {
            if (dispatcher != null) {
                dispatcher.onIconClick();
            }
        } else if (v == nameView) {
            if (dispatcher != null) {
                dispatcher.onNameClick();
            }
        } else if (v == titleView) {
            if (dispatcher != null) {
                dispatcher.onTitleClick();
            }
        } else {
            if (dispatcher != null) {
                dispatcher.onRootClick();
            }
        }
    }

    @Override
    public void release() {

    }
}
