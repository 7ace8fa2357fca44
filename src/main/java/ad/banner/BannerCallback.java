/*
 * Receives a banner load result: either one loaded ad or none.
 */
package ad.banner;

public interface BannerCallback {
    void onBannerLoaded(AdItem ad);
    void onNoBanner();
}
