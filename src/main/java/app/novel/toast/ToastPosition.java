package app.novel.toast;

/** Where a clickable toast sits: centred, or lifted above the bottom edge. */
public enum ToastPosition {
    CENTER,
    BOTTOM
}
