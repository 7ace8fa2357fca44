package app.reader.view.style;

/**
 * A colour split into its alpha, red, green and blue parts (0-255 each), as the page painters
 * hand them to Color.argb.
 */
public final class BackgroundColor {
    public final int alpha;
    public final int red;
    public final int green;
    public final int blue;

    public BackgroundColor(int argb) {
        this.alpha = (argb >>> 24) & 0xFF;
        this.red = (argb >> 16) & 0xFF;
        this.green = (argb >> 8) & 0xFF;
        this.blue = argb & 0xFF;
    }

    public int intValue() {
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }
}
