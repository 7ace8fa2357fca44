package app.story.core.ui.reading.chapter.ad;

/** The ad data of the loaded chapter and the theme its ad views use. */
public class ChapterAdSession {
    private static final ChapterAdSession INSTANCE = new ChapterAdSession();
    public volatile String adData;
    public volatile boolean nightMode;

    public static ChapterAdSession getInstance() {
        return INSTANCE;
    }

    public void setNightMode(boolean night) {
        this.nightMode = night;
    }
}
