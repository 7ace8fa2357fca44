package app.story.core.ui.state;

/** What the reader's host keeps between chapters: the hash of the first content page and a text waiting to be shown. */
public class NovelCoreState {
    private static final NovelCoreState INSTANCE = new NovelCoreState();
    public volatile String contentPageHash;
    public volatile String pendingText = "";

    public static NovelCoreState getInstance() {
        return INSTANCE;
    }

    public void setContentPageHash(String hash) {
        this.contentPageHash = hash;
    }
}
