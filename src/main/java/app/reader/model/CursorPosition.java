package app.reader.model;

/**
 * A place in a chapter's text as a text model hands it out: the paragraph and the element in it.
 */
public interface CursorPosition {
    int getParagraphIndex();

    int getElementIndex();
}
