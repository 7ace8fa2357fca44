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
}
