package app.styles;

import app.settings.option.IntegerOption;

/**
 * One of the reader's ten text styles, kept as settings. Its line spacing code (161 close, 170
 * middle, 180 loose; 8 and 15 older codes) is kept as the alignment.
 */
public class TextStyle {
    public final String name;
    public final int index;
    public final IntegerOption alignment;
    public final IntegerOption pageTurnOption;
    public final IntegerOption textLayout;

    public TextStyle(String name, int index) {
        this.name = name;
        this.index = index;
        alignment = new IntegerOption("Style", name + ":alignment", 0, 200, 170);
        pageTurnOption = new IntegerOption("Style", name + ":pageTurn", 0, 3, 0);
        textLayout = new IntegerOption("Style", name + ":layout", 0, 3, 0);
    }
}
