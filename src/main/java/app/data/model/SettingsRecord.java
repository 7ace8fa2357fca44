/*
 * Abstract base of public settings fields: display text, links, type, position, tags and flags. It
 * has no methods, so callers set the fields directly.
 */
package app.data.model;

public abstract class SettingsRecord {
    public boolean darkMode;
    public String description;
    public int version;
    public String title;
    public String name;
    public String summary;
    public String iconUrl;
    public String linkUrl;
    public String type;
    public int position;
    public String tag;
    public String source;
    public String code;
    public String extra;
    public boolean visible;
    public String label;
}
