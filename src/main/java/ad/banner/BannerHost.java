/*
 * Extends AdItem with two public strings, a link URL and an image URL.
 */
package ad.banner;

public class BannerHost extends AdItem {

    public String linkUrl;
    public String imageUrl;

}
