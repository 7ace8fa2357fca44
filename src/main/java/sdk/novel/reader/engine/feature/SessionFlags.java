package sdk.novel.reader.engine.feature;

/**
 * What the open reading session has already shown once (tip, guide, dialog, banner, ...).
 * The reader's reset clears them so the next book shows them again.
 */
public abstract class SessionFlags {
    public static boolean hasShownTip;
    public static boolean hasShownGuide;
    public static boolean hasShownDialog;
    public static boolean hasShownBanner;
    public static boolean hasShownPopup;
    public static boolean hasShownToast;
    public static boolean hasShownNotice;
    public static boolean hasShownPrompt;
    public static boolean hasShownBadge;
    public static boolean hasShownHint;
}
