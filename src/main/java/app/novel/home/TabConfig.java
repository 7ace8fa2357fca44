package app.novel.home;

/**
 * TabManager.createTab chooses the tab fragment from type, flag and role.
 */
public class TabConfig {
    public String flag;

    public String role;

    public String title;

    public String type;

    /** The page a web tab shows (the store's recommend, male and female tabs). */
    public String sourceUrl;

}
