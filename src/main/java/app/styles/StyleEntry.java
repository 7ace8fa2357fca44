package app.styles;

/** A slot of StyleManager's style table. */
public class StyleEntry {
    public final int index;
    public TextStyle target;

    public StyleEntry(int index) {
        this.index = index;
        this.target = new TextStyle("style" + (index + 1), index);
    }
}
