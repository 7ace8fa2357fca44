package app.novel.shelf.tab;

import ad.response.BannerConfig;

/**
 * Plain data holder with public mutable fields and no checks; reference fields stay null until
 * set.
 */
public class TabItemData {
    public String id;
    public String title;
    public String type;
    public long timestamp;
    public String subtitle;
    public String iconPath;
    public boolean hidden;
    public long updatedAt;
    public String nightMode;
    public BannerConfig bannerConfig;
    public String defaultIcon;
    public String key;
    public String selectedIconKey;
    public TabSelection extra;
    public boolean visible;
    public boolean selected;
    public MembershipInfo membership;
}
