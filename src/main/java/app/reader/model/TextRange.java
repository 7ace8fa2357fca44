/*
 * Span between two positions on a page, open while end is null; ranges order by their end
 * positions, built from the end's paragraph and element plus 0.
 */
package app.reader.model;

public class TextRange implements Comparable {
    public TextPosition2 start;
    public TextPosition2 end;
    public final PageInfo pageInfo;

    public TextRange(PageInfo pageInfo) {
        Mode mode = Mode.None;
        this.pageInfo = pageInfo;
    }

    @Override
    public int compareTo(Object object) {
        TextRange other = (TextRange) object;
        // An open range returns a null end, so calling this on one throws NullPointerException.
        int result = endPosition().compareTo(other.endPosition());
        if (result == 0) {
            return 0;
        }
        return result;
    }

    public boolean containsSelection(PageData pd) {
        // Needs compareTo strictly below 0 at the start and strictly above 0 at the end.
        return !isOpen() && !pd.start.isNull() && !pd.end.isNull() && pd.start.compareTo(new CachedTextModel(start.paragraph, start.element, 0)) < 0 && pd.end.compareTo(endPosition()) > 0;
    }

    public CountdownTimer endPosition() {
        if (isOpen()) {
            return null;
        }
        return new CachedTextModel(end.paragraph, end.element, 0);
    }

    public boolean isOpen() {
        return end == null;
    }
}
