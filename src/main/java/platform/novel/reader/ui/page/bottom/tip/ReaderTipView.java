package platform.novel.reader.ui.page.bottom.tip;

/** Whether the tip view at the page bottom shows, and whether it changes with an animation. */
public abstract class ReaderTipView {
    public static volatile boolean visible;
    public static volatile boolean animated;

    public static void setTipVisible(boolean show, boolean animate) {
        visible = show;
        animated = animate;
    }
}
