package reader.novel.core.ad.view.banner.controller;

import android.text.TextUtils;
import android.view.View;

import app.ui.widget.setting.preference.display.NovelUtils;
import reader.novel.core.ad.view.banner.bottom.NovelAdBannerView;

/**
 * Drives one bottom banner of the reader: a click anywhere on the ad opens its page, the close
 * mark takes the banner away.
 */
public class AdBannerController implements NovelAdBannerView.AdBannerListener {
    public final NovelAdBannerView bannerView;
    public final String targetUrl;
    public boolean closed;

    public AdBannerController(NovelAdBannerView bannerView, String targetUrl) {
        this.bannerView = bannerView;
        this.targetUrl = targetUrl;
        bannerView.setDownloadTask(this);
    }

    public void openAd() {
        if (!TextUtils.isEmpty(targetUrl)) {
            NovelUtils.openLightBrowser(targetUrl);
        }
    }

    public void closeBanner() {
        closed = true;
        bannerView.setVisibility(View.GONE);
    }

    @Override
    public void onBannerClick() {
        openAd();
    }

    @Override
    public void onPicClick() {
        openAd();
    }

    @Override
    public void onNameClick() {
        openAd();
    }

    @Override
    public void onDescClick() {
        openAd();
    }

    @Override
    public void onDownloadClick() {
        openAd();
    }

    @Override
    public void onPrimaryAction() {
        openAd();
    }

    @Override
    public void onSecondaryAction() {
        closeBanner();
    }
}
