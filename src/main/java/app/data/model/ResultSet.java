/*
 * Bundles ad info with a string key, name and alias lists, and feature flags.
 */
package app.data.model;

import java.util.List;

import ad.response.AdInfo;

public class ResultSet {
    public String key;
    public AdInfo info;
    public List<String> names;
    public List<String> aliases;
    public FeatureFlags flags;

    /** Wraps AdInfo with a string key and feature flags. */
    public ResultSet(AdInfo adInfo, String key, List<String> names, List<String> aliases, FeatureFlags flags) {
        // The lists are stored as passed, not copied, so the caller's later changes to them show
        // here.
        this.key = key;
        this.info = adInfo;
        this.names = names;
        this.aliases = aliases;
        this.flags = flags;
    }
}
