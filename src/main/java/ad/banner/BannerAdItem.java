/*
 * Banner ad item that adds an image URL and a landing URL.
 */
package ad.banner;

/**
 * banner 广告实体
 */

public class BannerAdItem extends AdItem{
    public String imageUrl;
    public String landingUrl;


}
