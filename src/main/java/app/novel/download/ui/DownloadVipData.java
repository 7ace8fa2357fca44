package app.novel.download.ui;

/**
 * The download list's bottom VIP bar: whether its VIP offer is checked (present), and the beans
 * the offer gives.
 */
public class DownloadVipData {
    public boolean present;
    public String rechargeBeans;
}
