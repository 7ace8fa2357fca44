/*
 * Extends AdItem with public alt text, image URL and link URL strings.
 */
package ad.banner;

public class BannerItemExtended extends AdItem {

    public String altText;
    public String imageUrl;
    public String linkUrl;

}
