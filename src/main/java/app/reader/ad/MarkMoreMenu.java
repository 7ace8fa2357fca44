/*
 * Ties a ReaderInnerAdView's event registrations and ad loading to its window attachment. On
 * attach it registers the theme and reward listeners, passes the stored free-ad reward duration,
 * applies the night-mode state and loads an ad. On detach it unregisters the theme event, the view
 * and the shared event lock from CursorCloser.
 */
package app.reader.ad;

import app.ad.inner.widget.novel.reader.CursorCloser;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import app.ad.inner.union.stats.UbcUtils;
import app.novel.config.SdkProvider;
import ad.response.RewardInfo;

public class MarkMoreMenu implements View.OnAttachStateChangeListener {
    public final ReaderInnerAdView adView;

    public MarkMoreMenu(ReaderInnerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        ReaderInnerAdView.callRegisterThemeListener(adView);
        ReaderInnerAdView.callRegisterRewardListener(adView);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext());
        // If no preferences are returned, the reward call is skipped, but theme state and ad
        // loading still run.
        if (defaultSharedPreferences != null) {
            // With no stored value the default is 15 minutes, so the reward value becomes "900".
            int i = defaultSharedPreferences.getInt("reward_video_free_ad_time", 15);
            RewardInfo rewardInfo = new RewardInfo();
            rewardInfo.type = "time";
            // Stored value is in minutes, the reward info carries seconds.
            rewardInfo.value = "" + (i * 60);
            ReaderInnerAdView.callShowJiliAd(adView, rewardInfo);
        }
        adView.onStateChanged(SdkProvider.isNightMode());
        ReaderInnerAdView.loadAd(adView);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Detach unregisters the theme tag, the owning view and the static
        // ReaderInnerAdView.eventLock as three separate keys.
        CursorCloser.unregister("EVENT_TAG_THEME_CHANGE");
        ReaderInnerAdView owner = adView;
        CursorCloser.unregister(owner);
        Object lock = ReaderInnerAdView.eventLock;
        CursorCloser.unregister(lock);
    }
}
