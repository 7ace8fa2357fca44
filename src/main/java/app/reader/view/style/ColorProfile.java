package app.reader.view.style;

import app.settings.option.ColorOption;

/**
 * The colours of one reader theme (day or night) that the page painters read.
 */
public class ColorProfile {
    public final String name;
    public final ColorOption background;

    public ColorProfile(String name, int defaultBackground) {
        this.name = name;
        this.background = new ColorOption("Colors", name + ":background", defaultBackground);
    }
}
