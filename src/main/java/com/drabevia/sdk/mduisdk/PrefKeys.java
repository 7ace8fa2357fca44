package com.drabevia.sdk.mduisdk;

/**
 * Keys of the easy-earn SDK's stored settings (AppConfigStore).
 */
public class PrefKeys {

    /** The channel id and the device's cuid the server handed out. */
    public static final String CID = "cid";
    public static final String CUID = "cuid";
    public static final String CID_KEY = CID;
    public static final String CUID_KEY = CUID;
    /** Pages the server configured: news task, signed preference page, ad positions, access page. */
    public static final String NEWS_URL_KEY = "news_url";
    public static final String SIGNED_PREF_KEY = "signed_pref_url";
    public static final String AD_POS_KEY_PREFIX = "ad_pos_";
    public static final String ACCESS_POS_KEY = "access_pos_url";
    /** Today's date and the links the anti-porn check redirected today. */
    public static final String ANTI_NEWS_DATE = "anti_news_date";
    public static final String ANTI_NEWS_URLS = "anti_news_urls";
    /** The day of the daily CPA count, and the count. */
    public static final String KEY_LAST_DATE = "cpa_last_date";
    public static final String KEY_DAILY_COUNT = "cpa_daily_count";
    /** The code a CPA app's finished download is submitted with. */
    public static String submitKey = "download";
}
