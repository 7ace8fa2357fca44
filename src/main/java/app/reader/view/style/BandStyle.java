package app.reader.view.style;

import app.engine.text.TextStyle;
import app.reader.view.draw.PageElement;
import app.settings.option.ColorOption;

/** The look of one band of a theme's page (header, footer, their text): colour, text size and height. */
public class BandStyle {
    public final ColorOption color;
    public final int fontSize;
    public final int height;

    public BandStyle(String profile, String name, int defaultColor, int fontSize, int height) {
        this.color = new ColorOption("Colors", profile + ":" + name, defaultColor);
        this.fontSize = fontSize;
        this.height = height;
    }

    public TextStyle getTextStyle() {
        return new TextStyle(color.getValue().toColor(), fontSize);
    }

    public PageElement getElement() {
        return new PageElement(color.getValue().toColor(), height);
    }
}
