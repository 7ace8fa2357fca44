package app.core.novel.ui.actionbar;

/** Where a toolbar screen's title bar sits: on top of the content, or hovering over it. */
public final class TitleBarOptions {
    public enum Position {
        TOP,
        HOVER
    }

    private TitleBarOptions() {
    }
}
