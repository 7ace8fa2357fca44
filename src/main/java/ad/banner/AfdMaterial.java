package ad.banner;

import java.util.List;

import app.novel.reader.ad.fetch.source.SourceVideo;

public class AfdMaterial extends AdItem {

    /**
     * Matching indices pair each show URL with its click URL. Both are null if parsing stopped
     * first.
     */
    public List<String> showUrls, clickUrls;
    public String title2;//标题
    public String jumpUrl;//点击跳转的链接
    public String brandUrl;//品牌图标的url
    public String brandName;//品牌名称
    public int prefetchUpload;
    public String lpRealUrl;
    public String imageUrl;//图片的url
    public String deeplink;//Deeplink时，使用的cmd
    public String templateName;
    /** Where the ad stands (the ad position of the reports and the download). */
    public String adPosition;
    /**
     * Set only for the two video templates.
     */
    public SourceVideo video;
}
