package app.reader.model;

/**
 * A position in a chapter's text: the paragraph, the element (word) in it and the character in the
 * element. A cursor that was never placed is empty; one placed past the last paragraph is at the end.
 */
public class JsonCursor implements CursorPosition {
    public int paragraphIndex = -1;
    public int elementIndex;
    public int charOffset;
    /** The number of paragraphs of the text the cursor moves in; negative when unknown. */
    public int paragraphCount = -1;
    /** The elements of the paragraph the cursor stands in, when it was placed in a loaded text. */
    public CachedPage page;

    public JsonCursor() {
    }

    public JsonCursor(JsonCursor other) {
        copyFrom(other);
    }

    public void copyFrom(JsonCursor other) {
        if (other == null) {
            reset();
            return;
        }
        paragraphIndex = other.paragraphIndex;
        elementIndex = other.elementIndex;
        charOffset = other.charOffset;
        paragraphCount = other.paragraphCount;
        page = other.page;
    }

    public void reset() {
        paragraphIndex = -1;
        elementIndex = 0;
        charOffset = 0;
    }

    /** Moves to an element of the current paragraph and a character in it. */
    public void setPosition(int elementIndex, int charOffset) {
        this.elementIndex = Math.max(0, elementIndex);
        this.charOffset = Math.max(0, charOffset);
    }

    public boolean isEmpty() {
        return paragraphIndex < 0;
    }

    public boolean isValid() {
        return !isEmpty();
    }

    public boolean isAtEnd() {
        return paragraphCount >= 0 && paragraphIndex >= paragraphCount;
    }

    public int getOffset() {
        return charOffset;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public int getElementIndex() {
        return elementIndex;
    }

    /** The element the cursor stands on; null before or past the paragraph's elements. */
    public PageElement getElement() {
        return page != null ? page.getElement(elementIndex) : null;
    }

    public boolean isStartOfParagraph() {
        return elementIndex == 0 && charOffset == 0;
    }

    public boolean isEndOfParagraph() {
        return page == null || elementIndex >= page.entries.size();
    }

    /** Past the last element of the text's last paragraph. */
    public boolean isEndOfText() {
        return isEndOfParagraph() && (page == null || page.paragraphIndex + 1 >= page.model.getParagraphsNumber());
    }

    /** The paragraph of the text model the cursor stands in (its page's, when it has one). */
    public int modelParagraph() {
        return page != null ? page.paragraphIndex : paragraphIndex;
    }

    public void nextWord() {
        elementIndex++;
        charOffset = 0;
    }

    public void previousWord() {
        elementIndex--;
        charOffset = 0;
    }

    public void moveToParagraphEnd() {
        elementIndex = page != null ? page.entries.size() : 0;
        charOffset = 0;
    }

    /** Moves to the start of the next paragraph; false (and no move) at the last one. */
    public boolean nextParagraph() {
        if (page == null || page.paragraphIndex + 1 >= page.model.getParagraphsNumber()) {
            return false;
        }
        paragraphIndex++;
        page = CachedPage.load(page.model, page.paragraphIndex + 1);
        elementIndex = 0;
        charOffset = 0;
        return true;
    }

    /** Whether this position comes before the other one in the text. */
    public boolean isBefore(JsonCursor other) {
        if (modelParagraph() != other.modelParagraph()) {
            return modelParagraph() < other.modelParagraph();
        }
        if (elementIndex != other.elementIndex) {
            return elementIndex < other.elementIndex;
        }
        return charOffset < other.charOffset;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof JsonCursor)) {
            return false;
        }
        JsonCursor c = (JsonCursor) o;
        return paragraphIndex == c.paragraphIndex && elementIndex == c.elementIndex
                && charOffset == c.charOffset;
    }

    @Override
    public int hashCode() {
        return (paragraphIndex * 31 + elementIndex) * 31 + charOffset;
    }

    @Override
    public String toString() {
        return paragraphIndex + "_" + elementIndex + "_" + charOffset;
    }
}
