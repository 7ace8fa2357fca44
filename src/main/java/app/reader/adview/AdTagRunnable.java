/*
 * Posted by BannerAdLoader through ThreadUtils.postToMain once a banner view exists; tags that
 * view with the holder's item key, then makes it the only child of the holder's item view.
 */
package app.reader.adview;

import android.view.View;
import android.view.ViewGroup;

import app.reader.ReaderPluginInfo;

public class AdTagRunnable implements Runnable {

    public final BannerAdLoader bannerAdLoader;
    public final View view;
    public final ReaderPluginInfo adInfo;

    public AdTagRunnable(BannerAdLoader bannerAdLoader, View view, ReaderPluginInfo adInfo) {
        this.bannerAdLoader = bannerAdLoader;
        this.view = view;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        view.setTag(AdViewHolder.getItemKey(bannerAdLoader.owner, adInfo.meta));
        ((ViewGroup) bannerAdLoader.owner.itemView).removeAllViews();
        ((ViewGroup) bannerAdLoader.owner.itemView).addView(view);
    }

}
