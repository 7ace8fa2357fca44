/*
 * Starts the catalog item's "playing" Lottie animation, choosing a light or night asset from the
 * mode given at construction.
 */
package tts.catalog;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogItemLottieView;

import app.anim.layer.AdViewFactory;

public class CatalogLottieLoader implements Runnable {
    public final CatalogItemLottieView itemView;
    public final int mode;

    public CatalogLottieLoader(CatalogItemLottieView view, int mode) {
        this.itemView = view;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Only mode 0 selects the light asset, and any other value selects the night one; both use
        // the same image folder.
        if (mode == 0) {
            AdViewFactory.playLottieAnimation(itemView,
                    "lottie/tts/catalog_playing_light.zip", "lottie/tts/images", 0);
        } else {
            AdViewFactory.playLottieAnimation(itemView,
                    "lottie/tts/catalog_playing_night.zip", "lottie/tts/images", 0);
        }
    }
}
