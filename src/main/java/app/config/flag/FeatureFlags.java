/*
 * Exposes the UI time trace flag, copied once from FlagDefaults.defaultEnabled when this class
 * initializes.
 */
package app.config.flag;

public class FeatureFlags {

    public static final boolean uiTimeTraceFeatureEnabled = FlagDefaults.defaultEnabled;
}
