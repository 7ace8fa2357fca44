package platform.novel.reader.ui.page.bottom.panel;

/** Whether the bottom tip under the page shows, and whether it changes with an animation. */
public abstract class ReaderTipController {
    public static volatile boolean visible;
    public static volatile boolean animated;

    public static void setTipVisible(boolean show, boolean animate) {
        visible = show;
        animated = animate;
    }
}
