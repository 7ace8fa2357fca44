/*
 * Callbacks a banner fires when its close button or body is tapped.
 */
package ad.banner.view;

public interface BannerActionListener {

    public void onCloseClick();

    public void onBannerClick();
}
