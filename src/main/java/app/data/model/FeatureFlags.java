package app.data.model;

/** Feature flags. */
public class FeatureFlags {
    public boolean allowSync;
    public boolean showBadge;
    public boolean compact;
    /**
     * Starts at 0, and nothing here bounds it, so negative values are accepted.
     */
    public int retryCount;
    public boolean rewardOn;
    /** The flag is on (the video ad's privacy flag: past the video's middle a tap opens the landing page). */
    public boolean enabled;
}
