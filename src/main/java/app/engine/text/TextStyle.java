package app.engine.text;

/** How a line of the page's header or footer is written: its colour (ARGB) and text size in pixels. */
public class TextStyle {
    public final int color;
    public final int fontSize;

    public TextStyle(int color, int fontSize) {
        this.color = color;
        this.fontSize = fontSize;
    }
}
