package app.styles;

import app.settings.option.IntegerOption;

/** One of the reader's ten text styles: its alignment, page-turn mode and text layout, kept as settings. */
public class TextStyle {
    public final String name;
    public final int index;
    public final IntegerOption alignment;
    public final IntegerOption pageTurnOption;
    public final IntegerOption textLayout;

    public TextStyle(String name, int index) {
        this.name = name;
        this.index = index;
        alignment = new IntegerOption("Style", name + ":alignment", 0, 3, 0);
        pageTurnOption = new IntegerOption("Style", name + ":pageTurn", 0, 3, 0);
        textLayout = new IntegerOption("Style", name + ":layout", 0, 3, 0);
    }
}
