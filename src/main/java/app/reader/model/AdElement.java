package app.reader.model;

/**
 * An element of a paragraph that marks a numbered place of the chapter's text (an ad's or an
 * interaction's place) among its words; index is the place's number.
 */
public class AdElement extends PageElement {
    public int index;

    public AdElement(int start, int index) {
        super(start, 0);
        this.index = index;
    }
}
