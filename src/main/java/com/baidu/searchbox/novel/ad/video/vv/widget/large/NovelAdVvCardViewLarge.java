/*
 * Shows an ad video card with an icon, a name, a title and either a download button or a detail
 * button, and sends taps on it to an AdDispatcher. bindData fills the views, wires one of the two
 * buttons, stores the dispatcher and callback, and then calls refreshTheme so the colors match day
 * or night mode. onClick finds the tapped child by reference and calls the matching dispatcher
 * method. The close view hides the card, reports "cardclose" and animates the bottom view of the
 * mask layer that CardCallback supplies.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.novel.common.widget.NovelNoPaddingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.download.control.DownloadController2;
import app.ad.inner.widget.sub.action.callback.binding.AdDispatcher;
import app.ad.inner.widget.sub.action.callback.view.large.AdTargetImpl;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.novel.config.SdkProvider;

/**
 * 广告视频卡片
 */
public class NovelAdVvCardViewLarge extends BaseNovelCustomView implements View.OnClickListener {
    public RelativeCardView rootLayout;
    public NovelContainerImageView iconView;
    public TextView nameView;
    public NovelNoPaddingTextView titleView;
    public NovelAdVvBottomDownloadBtnView downloadBtnView;
    public NovelAdVvBottomDetailBtnView detailBtnView;
    public ImageView closeView;

    /**
     * Stored so that refreshTheme can reload the icon each time the theme changes.
     */
    public String iconUrl;
    /**
     * Both stay null until bindData runs, so onClick checks each one before using it.
     */
    public AdDispatcher dispatcher;
    public CardCallback callback;

    public NovelAdVvCardViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isValid() {
        // The card reports itself valid in every state.
        return true;
    }

    public void bindData(final String iconUrl, final String name, final String title,
                         DownloadController2 downloadController, AdDispatcher dispatcher,
                         NovelAdInnerDetailBtnView.DetailTarget detailBtnListener,
                         NovelAdVvBottomDownloadBtnView.DownloadStateListener downloadListener,
                         CardCallback callback) {
        this.iconUrl = iconUrl;
        // A null or empty URL skips loading, and the icon keeps whatever image it already showed.
        if (iconView != null && !TextUtils.isEmpty(iconUrl)) {
            iconView.setImageUrl(iconUrl);
        }
        if (nameView != null) {
            nameView.setText(name);
        }
        if (titleView != null) {
            titleView.setTextNoPadding(title);
        }
        // A non-null download controller selects the download button. Otherwise the detail button
        // is used, so only one of the two is wired and made visible per call.
        if (downloadController != null) {
            if (downloadBtnView != null) {
                downloadBtnView.bindAdCallback(downloadController);
                downloadController.start();
                // The fully qualified name is needed because this listener class has the same
                // simple name as the imported AdDispatcher type passed with it.
                downloadBtnView.setClickListener(
                        new app.ad.inner.widget.sub.action.callback.sub.listener.AdDispatcher(this, dispatcher));
                downloadBtnView.bindDownloadListener(downloadListener);
                downloadBtnView.refreshTheme();
                downloadBtnView.setVisibility(VISIBLE);
            }
        } else if (detailBtnView != null) {
            detailBtnView.setOnClickListener(new AdTargetImpl(this, dispatcher));
            detailBtnView.bindTarget(detailBtnListener);
            detailBtnView.refreshTheme();
            detailBtnView.setVisibility(VISIBLE);
        }

        // The buttons get the dispatcher directly as an argument. This field only serves the
        // card's own click handling in onClick.
        this.dispatcher = dispatcher;
        this.callback = callback;

        // Applies the current day or night colors. With a non-empty URL this also sets the icon a
        // second time.
        refreshTheme();
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        // Views are matched by identity. A tap on the card itself, which setListeners also
        // registers, falls through to clickHotArea.
        if (v == iconView) {
            if (dispatcher != null) {
                dispatcher.clickIcon();
            }
        } else if (v == nameView) {
            if (dispatcher != null) {
                dispatcher.clickUsername();
            }
        } else if (v == titleView) {
            if (dispatcher != null) {
                dispatcher.clickTitle();
            }
        } else if (v == closeView) {
            // The card is hidden before the close is reported. The mask layer is animated only
            // when a CardCallback was bound.
            setVisibility(GONE);
            if (dispatcher != null) {
                dispatcher.reportClick("cardclose");
            }
            if (callback != null) {
                NovelUtils.animateAlpha(NovelAdVvMaskLayerViewLarge.getBottomView(callback.getMaskLayerView()), 0, 1, 750);
            }
        } else {
            if (dispatcher != null) {
                dispatcher.clickHotArea();
            }
        }
    }

    @Override
    public void initViews() {
        rootLayout = findViewById(R.id.root_layout);
        iconView = findViewById(R.id.sdv_icon);
        nameView = findViewById(R.id.tv_name);
        titleView = findViewById(R.id.tv_title);
        detailBtnView = findViewById(R.id.card_detail_btn_view);
        // The detail button gets the card style right after lookup. The download button is only
        // marked style-dirty.
        if (detailBtnView != null) {
            detailBtnView.applyCardStyle();
        }
        downloadBtnView = findViewById(R.id.card_download_btn_view);
        if (downloadBtnView != null) {
            downloadBtnView.markStyleDirty();
        }
        closeView = findViewById(R.id.iv_close);
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_card_large;
    }

    @Override
    public void setListeners() {
        // setListeners dereferences the four child views without null checks, so initViews must
        // have found each of them first.
        setOnClickListener(this);

        iconView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onBindComplete() {
    }

    @Override
    public void refreshTheme() {
        // Night mode is read once, and every color below is picked from that single value.
        boolean isDarkMode = SdkProvider.isNightMode();

        if (iconView != null && !TextUtils.isEmpty(iconUrl)) {
            iconView.setImageUrl(iconUrl);
        }
        if (rootLayout != null) {
            // Each color is a fully opaque ARGB value, with one choice for night mode and one for
            // day mode.
            rootLayout.setCardBackgroundColor(isDarkMode ? 0xFF222222 : 0xFFFFFFFF);
        }
        if (nameView != null) {
            nameView.setTextColor(isDarkMode ? 0xFF666666 : 0xFF000000);
        }
        if (titleView != null) {
            titleView.setTextColor(isDarkMode ? 0xFF444444 : 0xFF333333);
        }
        if (closeView != null) {
            closeView.setImageResource(isDarkMode ? R.drawable.novel_ic_video_card_close_icon_night : R.drawable.novel_ic_video_card_close_icon_day);
        }
    }

    /**
     * Gives the card access to the mask layer view only when it needs one, which happens when the
     * close view is tapped.
     */
    public interface CardCallback {
        NovelAdVvMaskLayerViewLarge getMaskLayerView();
    }
}
