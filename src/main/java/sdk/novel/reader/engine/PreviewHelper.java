package sdk.novel.reader.engine;

/** The pay-preview state of the open chapter: shown once, then cleared when the preview ends. */
public abstract class PreviewHelper {
    public static volatile boolean previewShowing;
    public static volatile String previewChapterId;
    public static volatile boolean previewReported;
    public static volatile boolean previewExpanded;

    public static void clearPreviewState() {
        previewShowing = false;
        previewChapterId = null;
    }

    public static void resetPreviewFlags() {
        previewReported = false;
        previewExpanded = false;
    }
}
