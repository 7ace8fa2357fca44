/*
 * Holds one lazily created, process-wide ad list loader, using double-checked locking on a
 * volatile field so that concurrent first calls to getInstance build only one manager.
 */
package app.reader.ad;

import app.novel.reader.AdListLoader;

public class BannerManager {
    public static volatile BannerManager instance;
    public AdListLoader cache;

    public static BannerManager getInstance() {
        if (instance == null) {
            synchronized (BannerManager.class) {
                if (instance == null) {
                    instance = new BannerManager();
                }
            }
        }
        return instance;
    }

    public BannerManager() {
        cache = new AdListLoader();
    }
}
