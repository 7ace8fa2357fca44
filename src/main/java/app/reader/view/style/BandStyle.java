package app.reader.view.style;

import java.util.HashMap;
import java.util.Map;

import app.engine.text.TextStyle;
import app.reader.view.draw.PageElement;
import app.settings.option.ColorOption;

/** The look of one band of a theme's page (header, footer, their text): colour, text size and height. */
public class BandStyle {
    private static final Map<String, BandStyle> styles = new HashMap<>();

    public final ColorOption color;
    public final int fontSize;
    public final int height;

    public BandStyle(String profile, String name, int defaultColor, int fontSize, int height) {
        this.color = new ColorOption("Colors", profile + ":" + name, defaultColor);
        this.fontSize = fontSize;
        this.height = height;
    }

    /** The header and footer rules and the footer and chapter title text of a theme, in its text colour. */
    public static BandStyle header(ColorProfile profile) {
        return of(profile, "header", 0x33, 0, 1);
    }

    public static BandStyle footer(ColorProfile profile) {
        return of(profile, "footer", 0x33, 0, 1);
    }

    public static BandStyle footerText(ColorProfile profile) {
        return of(profile, "footerText", 0x99, 30, 0);
    }

    public static BandStyle titleText(ColorProfile profile) {
        return of(profile, "titleText", 0x99, 30, 0);
    }

    private static synchronized BandStyle of(ColorProfile profile, String name, int alpha, int fontSize, int height) {
        String key = profile.name + ":" + name;
        BandStyle style = styles.get(key);
        if (style == null) {
            int text = profile.defaultColorOption.defaultValue;
            style = new BandStyle(profile.name, name, (alpha << 24) | (text & 0xFFFFFF), fontSize, height);
            styles.put(key, style);
        }
        return style;
    }

    public TextStyle getTextStyle() {
        return new TextStyle(color.getValue().toColor(), fontSize);
    }

    public PageElement getElement() {
        return new PageElement(color.getValue().toColor(), height);
    }
}
