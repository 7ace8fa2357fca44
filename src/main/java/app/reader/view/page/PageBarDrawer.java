package app.reader.view.page;

/**
 * A page canvas that can draw the footer's progress bar: its left and top, outer and inner sizes,
 * divider, line and border widths, the bar width and the filled part.
 */
public interface PageBarDrawer {
    void drawBar(int left, int top, int outerSize, int innerSize, int dividerWidth, int lineWidth,
            int borderWidth, int width, int progress);
}
