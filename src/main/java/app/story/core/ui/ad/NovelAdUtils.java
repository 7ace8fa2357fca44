package app.story.core.ui.ad;

/** The in-page ad's status of the shown page; cleared when the page state changes. */
public abstract class NovelAdUtils {
    public static volatile int status;

    public static void resetStatus() {
        status = 0;
    }
}
