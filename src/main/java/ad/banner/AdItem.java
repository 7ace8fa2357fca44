package ad.banner;

/**
 * 广告item 基类
 */
public abstract class AdItem {
    public boolean enabled;
    public String title;
    public String description;
    public String content;
    public OperateInfo source;
    public long minIntervalMillis;

    /**
     * Limits default to Integer.MAX_VALUE, not Long.MAX_VALUE, as the effective "no limit".
     */
    public long maxShowCount=Integer.MAX_VALUE;

    public long maxIntervalMillis=Integer.MAX_VALUE;

    /** The answer's "bar_time.banner_time" and "appendad_set.ad_time", and whether the finished-download reminder may show. */
    public long bannerTime;
    public long appendAdTime;
    public boolean downloadBeyond;

}
