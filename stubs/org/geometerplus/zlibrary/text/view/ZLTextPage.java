/*
 * Stand-in for the e-book engine's page (outside code with no served package): the lines laid out
 * on one page and the text positions where the page starts and ends.
 */
package org.geometerplus.zlibrary.text.view;

import java.util.ArrayList;
import java.util.List;

public class ZLTextPage {
    /** One laid-out line: text, paragraph, start and end offset in that paragraph. */
    public static class Line {
        public final String text;
        public final int paragraph;
        public final int start;
        public final int end;
        public final boolean title;

        Line(String text, int paragraph, int start, int end, boolean title) {
            this.text = text;
            this.paragraph = paragraph;
            this.start = start;
            this.end = end;
            this.title = title;
        }
    }

    public final List<Line> lines = new ArrayList<>();

    public int getStartParagraph() {
        return lines.isEmpty() ? 0 : lines.get(0).paragraph;
    }

    public int getStartOffset() {
        return lines.isEmpty() ? 0 : lines.get(0).start;
    }

    public int getEndParagraph() {
        return lines.isEmpty() ? 0 : lines.get(lines.size() - 1).paragraph;
    }

    public int getEndOffset() {
        return lines.isEmpty() ? 0 : lines.get(lines.size() - 1).end;
    }

    /** True when the position (paragraph, offset) lies on this page. */
    public boolean contains(int paragraph, int offset) {
        for (Line line : lines) {
            if (line.paragraph == paragraph && offset >= line.start && (offset < line.end || line.end == line.start)) {
                return true;
            }
        }
        return false;
    }

    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (Line line : lines) {
            sb.append(line.text);
        }
        return sb.toString();
    }
}
