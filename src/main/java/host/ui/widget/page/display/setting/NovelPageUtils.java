package host.ui.widget.page.display.setting;

/**
 * The page listener a novel page registers while it shows (global read-aloud leaves such pages
 * alone).
 */
public abstract class NovelPageUtils {
    public static Object pageListener;

    public static boolean hasPageListener() {
        return pageListener != null;
    }
}
