package app.novel.slide;

import android.graphics.Rect;
import android.view.View;

/**
 * Watches a slide-back screen's content for the soft keyboard: while it shows, the pane does not
 * slide, so a swipe over a text field does not close the screen.
 */
public class SoftKeyboardPanel {
    public final SlidePanelHelper helper;
    public final boolean slideable;
    public Rect visibleFrame;
    public int lastHeight;

    public SoftKeyboardPanel(SlidePanelHelper helper, boolean slideable, View content) {
        this.helper = helper;
        this.slideable = slideable;
        if (content != null) {
            content.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, content));
        }
    }

    public void notifyKeyboardVisible(boolean visible) {
        helper.setSlideable(slideable && !visible);
    }

    public static Rect getVisibleFrame(SoftKeyboardPanel panel) {
        return panel.visibleFrame;
    }

    public static void setVisibleFrame(SoftKeyboardPanel panel, Rect frame) {
        panel.visibleFrame = frame;
    }

    public static int getLastHeight(SoftKeyboardPanel panel) {
        return panel.lastHeight;
    }

    public static void setLastHeight(SoftKeyboardPanel panel, int height) {
        panel.lastHeight = height;
    }
}
