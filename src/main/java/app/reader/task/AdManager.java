package app.reader.task;

/**
 * The listening ads' state: the ad config the host last pushed, and whether it has come (ready).
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public volatile boolean ready;
    public String config;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void setState(String config) {
        this.config = config;
        this.ready = true;
    }
}
