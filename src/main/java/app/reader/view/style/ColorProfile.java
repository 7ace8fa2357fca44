package app.reader.view.style;

import app.settings.option.ColorOption;
import app.settings.option.StringOption;

/**
 * The colours of one reader theme (day or night) that the page painters read: the page background
 * and its wallpaper file, the text, hyperlink (primary) and visited hyperlink (marked) colours.
 */
public class ColorProfile {
    public final String name;
    public final ColorOption background;
    public final StringOption backgroundFileOption;
    public final ColorOption defaultColorOption;
    public final ColorOption primaryColorOption;
    public final ColorOption markedColorOption;

    public ColorProfile(String name, int defaultBackground, int defaultText) {
        this.name = name;
        this.background = new ColorOption("Colors", name + ":background", defaultBackground);
        this.backgroundFileOption = new StringOption("Colors", name + ":wallpaper", "");
        this.defaultColorOption = new ColorOption("Colors", name + ":text", defaultText);
        this.primaryColorOption = new ColorOption("Colors", name + ":hyperlink", 0xFF3C78C8);
        this.markedColorOption = new ColorOption("Colors", name + ":hyperlinkVisited", 0xFF8C50B4);
    }
}
