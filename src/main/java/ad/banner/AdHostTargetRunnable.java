/*
 * Callback for the banner loader's network request: on failure it tells the callback there is no
 * banner; on success the loader parses the JSON answer into its ads queue, and the first non-null
 * ad is removed from that queue and handed to the callback.
 */
package ad.banner;

import org.json.JSONObject;

import app.core.novel.feature.task.base.Callback2;
import app.novel.detail.NovelLog;

/**
 * bannerLoader 内部网络request callback
 */
public class AdHostTargetRunnable implements Callback2 {

    public final BannerCallback callback;

    public final BannerMaterialLoader loader;

    public final boolean refresh;

    public AdHostTargetRunnable(BannerMaterialLoader loader, BannerCallback callback, boolean refresh) {
        this.loader = loader;
        this.callback = callback;
        this.refresh = refresh;
    }

    @Override
    public void onFailure() {
        if (null != callback) {
            callback.onNoBanner();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Parsing runs even when callback is null, so the queue is still filled for later use.
        loader.parseMaterials((JSONObject) object, refresh);
        if (null != callback){
            if (null != loader.ads && loader.ads.size() > 0){
                boolean found = false;
                // Null entries at the head are dropped until one ad is delivered, e.g. [null, a,
                // b] delivers a and leaves [b].
                while (null != loader.ads && loader.ads.size() > 0 && !found) {
                    if (null != loader.ads.get(0)) {
                        callback.onBannerLoaded(loader.ads.remove(0));
                        found = true;
                        NovelLog.logDebug("bannerCountDown","get data from server: size = "+loader.ads.size());
                    }else {
                        loader.ads.remove(0);
                    }
                }
            }
        }
    }

}
