/*
 * On attach, this listener registers the ad view's theme and reward listeners and shows the reward
 * ad with the given info. It then applies the current night-mode state and reports a page view. On
 * detach, it unregisters the theme-change tag, the ad view itself and the shared event lock.
 */
package app.reader.ad;

import android.view.View;

import app.novel.config.SdkProvider;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.anim.layer.AdViewFactory;
import ad.response.RewardInfo;
import app.stats.report.PageType;
import app.stats.report.StatsReporter;

public class BannerAttachListener implements View.OnAttachStateChangeListener {
    public final ReaderInnerAdView adView;
    public final RewardInfo rewardInfo;

    public BannerAttachListener(ReaderInnerAdView adView, RewardInfo info) {
        this.adView = adView;
        this.rewardInfo = info;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        ReaderInnerAdView.callRegisterThemeListener(adView);
        ReaderInnerAdView.callRegisterRewardListener(adView);
        ReaderInnerAdView.callShowJiliAd(adView, rewardInfo);
        adView.onStateChanged(SdkProvider.isNightMode());
        ReaderInnerAdView.callReportPv(adView);
        // This check runs after the pv report, so the show stats and show event go out only if
        // the view is not flagged illegal once attach has finished.
        if (!ReaderInnerAdView.isIllegal(adView)) {
            // A null reward info sends a null card text instead of failing.
            StatsReporter.reportCardShow(PageType.ENTRANCE, rewardInfo == null ? null : rewardInfo.text);
            CursorCloser.logEvent(AdViewFactory.getSourceTag(true), "show", "afd", "1086", "addetailurl", null, "encourage");
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        CursorCloser.unregister("EVENT_TAG_THEME_CHANGE");
        CursorCloser.unregister(adView);
        CursorCloser.unregister(ReaderInnerAdView.eventLock);
    }
}
