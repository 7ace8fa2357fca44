package app.reader.model;

/**
 * One element of a paragraph (a word, or a run of spaces): where it starts in the text of its model
 * (the paragraph's offset plus its place in the paragraph) and how many characters it takes.
 */
public class PageElement {
    public int start;
    public int length;

    public PageElement() {
    }

    public PageElement(int start, int length) {
        this.start = start;
        this.length = length;
    }
}
