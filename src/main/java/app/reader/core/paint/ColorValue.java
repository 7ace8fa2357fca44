package app.reader.core.paint;

import android.graphics.Color;

/** A colour by its alpha, red, green and blue parts (0-255 each). */
public class ColorValue {
    public final int alpha;
    public final int red;
    public final int green;
    public final int blue;

    public ColorValue(int alpha, int red, int green, int blue) {
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /** The colour as an Android colour int. */
    public int toColor() {
        return Color.argb(alpha, red, green, blue);
    }
}
