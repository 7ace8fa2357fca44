package novel.kernel.reader.ad.manager;

/** The menu of a pirated-site book: open or closed. */
public class PiratedMenuManager {
    private static final PiratedMenuManager INSTANCE = new PiratedMenuManager();
    public volatile boolean menuOpen;

    public static PiratedMenuManager getInstance() {
        return INSTANCE;
    }

    public void onMenuClosed() {
        menuOpen = false;
    }
}
