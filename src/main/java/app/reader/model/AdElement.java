package app.reader.model;

/**
 * An element of a paragraph that stands at a numbered place of the chapter's text; index is the
 * place's number, its offset in the text of its model. The words (ChapterEntry) are such elements:
 * the interaction (danmu) preload reads each page's range from its first and last one.
 */
public class AdElement extends PageElement {
    public int index;

    public AdElement(int start, int index) {
        super(start, 0);
        this.index = index;
    }
}
