package platform.novel.reader.ui.page.bottom.panel;

/** Whether the bottom panel under the page shows, and whether it changes with an animation. */
public abstract class ReaderPanelController {
    public static volatile boolean visible;
    public static volatile boolean animated;

    public static void setPanelVisible(boolean show, boolean animate) {
        visible = show;
        animated = animate;
    }
}
