package engine.core.model.util.text;

/**
 * A colour split into its alpha, red, green and blue parts (0-255 each), as the page painters
 * hand them to Color.argb.
 */
public final class ArgbColor {
    public final int alpha;
    public final int red;
    public final int green;
    public final int blue;

    public ArgbColor(int alpha, int red, int green, int blue) {
        this.alpha = alpha & 0xFF;
        this.red = red & 0xFF;
        this.green = green & 0xFF;
        this.blue = blue & 0xFF;
    }

    public ArgbColor(int argb) {
        this((argb >>> 24) & 0xFF, (argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF);
    }

    public int intValue() {
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }
}
