/*
 * Abstract base for a laid-out text item that holds a style and a root element; subclasses supply
 * its offsets, size, text and flags, and accept takes a LayoutContext and returns an int.
 */
package app.reader.model;

import app.reader.layout.LayoutContext;

public abstract class TextElement {
    public final TextElement root;
    public final TextStyle style;

    public abstract int accept(LayoutContext d);

    public abstract byte getKind();

    public abstract int getEndOffset();

    public abstract int getHeight();

    public abstract int getParagraph();

    public abstract int getPosition();

    public abstract int getLength();

    public abstract int getStartOffset();

    public abstract int getWidth();

    public abstract int getWordIndex();

    public abstract boolean isBreakable();

    public abstract boolean isComplete();

    public abstract boolean isHidden();

    public abstract boolean isSpace();

    public abstract boolean isVisible();

    public abstract String getText();

    public TextElement(TextElement te, TextStyle entry) {
        // Without a parent the element is its own root.
        root = te != null ? te : this;
        this.style = entry;
    }
}
