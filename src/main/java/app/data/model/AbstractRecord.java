/*
 * Abstract base record with settings, index, enabled state, flag holder and label.
 */
package app.data.model;

public abstract class AbstractRecord {
    public SettingsRecord settings;
    public int index;
    public boolean enabled;
    public FlagHolder flagHolder;
    public String label;
}
