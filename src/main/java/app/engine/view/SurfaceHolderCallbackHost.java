package app.engine.view;

import app.reader.core.manager.option.AnimationType;
import app.reader.view.core.model.PageDirection;

/**
 * The page surface as the reader's controllers drive it (ZLAndroidWidget): drop and redraw pages,
 * follow a finger drag, and turn pages with an animation.
 */
public interface SurfaceHolderCallbackHost {
    /** Drops every cached page. */
    void reset();

    /** Redraws the current page. */
    void repaint();

    /** Drops the cached page lying in the direction, so it is laid out again. */
    void onPageChanged(PageDirection direction);

    /** A finger went down at (x, y): a manual page drag starts there. */
    void startScrolling(int x, int y);

    /** The finger left at (x, y): the drag turns into an animated turn at the speed given. */
    void onScrollStarted(int x, int y, int speed);

    void onTap(int x, int y);

    void onDrawRequested(int direction, int dx, AnimationType type, boolean forward);

    void turnPage(PageDirection direction, Integer touchX, Integer touchY, AnimationType animationType, int speed);

    void turnPage(PageDirection direction, AnimationType animationType, int speed);

    void hideMenu();

    void postReload(boolean z, boolean z1);
}
