package app.reader.view.draw;

/** A band drawn across the page (the header or footer rule): its colour (ARGB) and height in pixels. */
public class PageElement {
    public final int color;
    public final int elementHeight;

    public PageElement(int color, int elementHeight) {
        this.color = color;
        this.elementHeight = elementHeight;
    }
}
