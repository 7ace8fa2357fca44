package engine.core.view.render.surface.draw;

import engine.core.view.widget.host.PageRegion;

/**
 * Finds the region of the page a tap falls in: the left and right thirds turn the page, the middle
 * stays on it. The last tap handled is kept as the selected point.
 */
public class PageRegionLocator {
    public final int width;
    public final int height;
    public int selectedX = -1;
    public int selectedY = -1;

    public PageRegionLocator(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public PageRegion findRegion(int x, int y) {
        if (width <= 0 || x < width / 3) {
            return PageRegion.LEFT;
        }
        return x >= width * 2 / 3 ? PageRegion.RIGHT : PageRegion.CENTER;
    }

    public void select(int x, int y) {
        selectedX = x;
        selectedY = y;
    }
}
