package app.novel.shelf.tab;

import android.content.res.ColorStateList;

import ad.response.BannerConfig;

/**
 * Plain data holder with public mutable fields and no checks; reference fields stay null until
 * set. It is also one tab of the pager's tab bar (title and look).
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
    public ShelfTabItem extra;
    public boolean visible;
    public boolean selected;
    public MembershipInfo membership;
    /** The free-reading answer's tip texts and its countdown (end time, seconds). */
    public String tip;
    public String shelfTip;
    public boolean hasCountdown;
    public long countdown;

    // ---- the look of the item as a tab of the pager's tab bar ----
    public int textSize;
    public boolean boldWhenSelect;
    public ColorStateList textColorList;
    public int normalColor;
    public int selectedColor;
    public int backgroundRes;
    public String badgeText;
    public boolean showNewDot;
}
