/*
 * Position of a span inside a paragraph, where element and charIndex act as its start and end
 * offsets. Each comparison orders by paragraph first, then gives -1 when the probe lies past the
 * end, 1 when it lies before the start, and 0 when it falls within or overlaps. Unlike compareTo,
 * equals needs all three fields equal.
 */
package app.reader.model;

public abstract class TextPosition2 implements Comparable {
    public final int charIndex;
    public final int element;
    public final int paragraph;

    public TextPosition2(int pi, int ei, int ci) {
        paragraph = pi;
        element = ei;
        charIndex = ci;
    }

    // Overlapping ranges within the same paragraph compare as equal.
    @Override
    public int compareTo(Object object) {
        TextPosition2 textPosition = (TextPosition2) object;
        if (paragraph != textPosition.paragraph) {
            if (paragraph < textPosition.paragraph) {
                return -1;
            }
            return 1;
        } else if (charIndex < textPosition.element) {
            return -1;
        } else {
            if (element > textPosition.charIndex) {
                return 1;
            }
            return 0;
        }
    }

    public final int compareToParagraph(PageArea area) {
        if (paragraph != area.paragraph) {
            if (paragraph < area.paragraph) {
                return -1;
            }

            return 1;
        }

        // Span [5,8]: offset 8 gives 0, offset 9 gives -1.
        if (charIndex < area.offset) {
            return -1;
        }

        if (element > area.offset) {
            return 1;
        }

        return 0;
    }

    @Override
    public final boolean equals(final Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof TextPosition2)) {
            return false;
        }

        final TextPosition2 another = (TextPosition2) object;
        return paragraph == another.paragraph && element == another.element && charIndex == another.charIndex;
    }

    public final int compareToPosition(CountdownTimer timer) {
        int pi = timer.getByte();
        if (paragraph != pi) {
            if (paragraph < pi) {
                return -1;
            }
            return 1;
        } else {
            // The short is read only when paragraphs match, so how much is consumed depends on the
            // result.
            int zi = timer.getShort();
            if (charIndex < zi) {
                return -1;
            }
            if (element > zi) {
                return 1;
            }
            return 0;
        }
    }

}
