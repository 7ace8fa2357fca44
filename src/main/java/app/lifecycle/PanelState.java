package app.lifecycle;

import android.graphics.Rect;

/**
 * A panel that follows the soft keyboard: {@link PanelLayoutListener} keeps its last visible frame
 * and height here and tells it when the keyboard shows or hides.
 */
public abstract class PanelState {
    private Rect visibleRect;
    private int lastHeight;

    public static Rect getVisibleRect(PanelState panel) {
        return panel.visibleRect;
    }

    public static void setVisibleRect(PanelState panel, Rect rect) {
        panel.visibleRect = rect;
    }

    public static int getLastHeight(PanelState panel) {
        return panel.lastHeight;
    }

    public static void setLastHeight(PanelState panel, int height) {
        panel.lastHeight = height;
    }

    public abstract void onKeyboardChanged(boolean visible);
}
