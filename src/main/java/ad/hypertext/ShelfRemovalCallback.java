/*
 * Clears the pending entry for its key from the owner's loader map once a result arrives, whether
 * it succeeded or failed. On success it caches the returned config in adDataMap unless adType is
 * 2. It then either opens the ad right away, tracking a click, or tracks a show.
 */
package ad.hypertext;

import android.text.TextUtils;

import ad.response.AdConfig2;
import app.core.novel.feature.task.base.Callback2;
import app.ui.widget.setting.preference.display.NovelUtils;

public class ShelfRemovalCallback implements Callback2 {
    public final HypertextAdManager owner;

    public final String key;

    public final boolean openDirectly;

    public ShelfRemovalCallback(HypertextAdManager owner, String key, boolean openDirectly) {
        this.owner = owner;
        this.key = key;
        this.openDirectly = openDirectly;
    }

    @Override
    public void onSuccess(Object result) {
        AdConfig2 adConfig2 = (AdConfig2)result;
        // Removing the key before anything else means no success path can leave a stale pending
        // entry for this key.
        HypertextAdManager.getWordLoaders(this.owner).remove(this.key);
        // Configs with adType 2 are not cached, but they are still opened or shown below.
        if (adConfig2.adType != 2)
            this.owner.adDataMap.put(this.key, adConfig2); 
        if (this.openDirectly) {
            this.owner.trackClick(adConfig2);
            String str = this.owner.getDeeplinkCmd(adConfig2);
            // The result parameter is reused to hold the landing page URL.
            result = this.owner.getJumpUrl(adConfig2);
            // The deeplink wins over the landing page. If both are empty, nothing opens and no
            // show is tracked either.
            if (!TextUtils.isEmpty(str)) {
                NovelUtils.openUrl(str);
                return;
            } 
            if (!TextUtils.isEmpty((CharSequence)result)) {
                NovelUtils.openAdLandingPage((String)result, this.owner.getAdTitle(adConfig2), this.owner.getAdSource(adConfig2), this.owner.getExtraValue(adConfig2));
                return;
            } 
            return;
        } 
        this.owner.trackShow(adConfig2);
    }

    @Override
    public void onFailure() {
        // A failure only clears the pending key, and nothing is cached or tracked.
        HypertextAdManager.getWordLoaders(this.owner).remove(this.key);
    }
}
