package engine.core.model.util.text;

import app.reader.core.paint.ColorValue;

/**
 * A colour by its alpha, red, green and blue parts, as the page painters and the image helper name
 * it; it is a ColorValue, which it can also be made from as one ARGB int.
 */
public final class ArgbColor extends ColorValue {

    public ArgbColor(int alpha, int red, int green, int blue) {
        super(alpha, red, green, blue);
    }

    public ArgbColor(int argb) {
        this((argb >>> 24) & 0xFF, (argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF);
    }
}
