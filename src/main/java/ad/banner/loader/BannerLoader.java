/*
 * Fetches banner ads for one slot and hands them out one at a time. loadAds runs a BaradBannerTask
 * for slotId with an AdHostTargetRunnable wrapping the callback, while showNextBanner pops the
 * head of the inherited ads list and falls back to loading when that list is empty.
 */
package ad.banner.loader;

import ad.banner.AdItem;
import ad.banner.AdHostTargetRunnable;
import ad.banner.BannerCallback;
import ad.banner.BannerMaterialLoader;
import app.novel.task.BaradBannerTask;
import app.core.novel.feature.task.base.NovelBaseTask;

public class BannerLoader extends BannerMaterialLoader {

    /**
     * Empty by default; loadAds passes this value to the task.
     */
    public String slotId = "";

    @Override
    public void loadAds(BannerCallback callback) {
        NovelBaseTask task = new BaradBannerTask(slotId);
        task.callback = new AdHostTargetRunnable(this, callback, false);
        task.execute();
    }

    /** 切换Banner*/
    public void showNextBanner(BannerCallback callback) {
        try {
            boolean hasAds = ads != null && ads.size() != 0;
            if (!hasAds) {
                loadAds(callback);
            } else {
                if (hasAds) {
                    if (hasAds && ads.get(0) != null) {
                        if (callback != null) {
                            AdItem adItem = ads.remove(0);
                            callback.onBannerLoaded(adItem);
                        }
                    } else if (ads.get(0) == null) {
                        ads.remove(0);
                        showNextBanner(callback);
                    }
                } else {
                    if (callback != null) {
                        callback.onNoBanner();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
