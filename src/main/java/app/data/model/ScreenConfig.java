package app.data.model;

public class ScreenConfig {
    public ExtendedSettings portrait;
    public String label;
    /**
     * Any orientation variant may be null; nothing here chooses between them.
     */
    public ExtendedSettings fallback;
    public String name;
    public ExtendedSettings landscape;
    public boolean visibleFlag;
    public String fromAction;
    /** The detail page's bottom buttons: the page they are on, and the remove-ad button's settings. */
    public String fromPage;
    public ExtendedSettings adSettings;
}
