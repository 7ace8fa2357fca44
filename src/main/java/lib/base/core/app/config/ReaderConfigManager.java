package lib.base.core.app.config;

/**
 * The reader's config state: loaded, then applied; reset clears both.
 */
public class ReaderConfigManager {
    public static final ReaderConfigManager instance = new ReaderConfigManager();

    public boolean loaded;
    public boolean applied;

    public static ReaderConfigManager getInstance() {
        return instance;
    }

    public void load() {
        loaded = true;
    }

    public void apply() {
        load();
        applied = true;
    }

    public void reset() {
        loaded = false;
        applied = false;
    }
}
