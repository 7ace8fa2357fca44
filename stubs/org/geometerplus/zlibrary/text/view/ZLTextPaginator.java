/*
 * Stand-in for the e-book engine's text layout (outside code with no served package): breaks the
 * paragraphs of a ZLTextModel into lines that fit the page width, fills pages with as many lines
 * as fit their height, and draws a page on a Canvas.
 */
package org.geometerplus.zlibrary.text.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

public class ZLTextPaginator {
    /** Two ideographic spaces open each body paragraph. */
    public static final String INDENT = "\u3000\u3000";

    private final Paint paint;
    private final int width;
    private final int height;
    private final float lineSpacing;

    /**
     * @param lineSpacing line height as a multiple of the text size (1.0 = lines touch)
     */
    public ZLTextPaginator(Paint paint, int width, int height, float lineSpacing) {
        this.paint = paint;
        this.width = width;
        this.height = height;
        this.lineSpacing = lineSpacing;
    }

    public float getLineHeight() {
        return paint.getTextSize() * lineSpacing;
    }

    /** At least one line, so a page is never empty. */
    public int getLinesPerPage() {
        return Math.max(1, (int) (height / getLineHeight()));
    }

    /**
     * Lays out the paragraphs from (inclusive) to (exclusive). A title paragraph gets a page line
     * of its own with no indent, and an empty line after it.
     */
    public List<ZLTextPage> paginate(ZLTextModel model, int from, int to) {
        List<ZLTextPage> pages = new ArrayList<>();
        int perPage = getLinesPerPage();
        ZLTextPage page = new ZLTextPage();
        for (int p = Math.max(0, from); p < Math.min(to, model.getParagraphsNumber()); p++) {
            String text = model.getParagraph(p);
            boolean title = p == from && isTitle(model, p);
            for (ZLTextPage.Line line : breakParagraph(text, p, title)) {
                if (page.lines.size() >= perPage) {
                    pages.add(page);
                    page = new ZLTextPage();
                }
                page.lines.add(line);
            }
        }
        if (!page.lines.isEmpty() || pages.isEmpty()) {
            pages.add(page);
        }
        return pages;
    }

    private static boolean isTitle(ZLTextModel model, int paragraph) {
        List<String> titles = model.getChapterTitles();
        return !titles.isEmpty() && titles.get(model.getCurrentChapterIndex(paragraph)).equals(model.getParagraph(paragraph).trim())
                && model.getChapterStart(model.getCurrentChapterIndex(paragraph)) == paragraph;
    }

    /** The lines of one paragraph; each holds as many characters as fit the width (at least one). */
    List<ZLTextPage.Line> breakParagraph(String text, int paragraph, boolean title) {
        List<ZLTextPage.Line> lines = new ArrayList<>();
        String prefix = title ? "" : INDENT;
        int start = 0;
        int length = text.length();
        boolean first = true;
        do {
            float used = first ? paint.measureText(prefix) : 0f;
            int end = start;
            while (end < length) {
                float w = paint.measureText(text, end, end + 1);
                if (used + w > width && end > start) {
                    break;
                }
                used += w;
                end++;
            }
            lines.add(new ZLTextPage.Line((first ? prefix : "") + text.substring(start, end), paragraph, start, end, title));
            first = false;
            start = end;
        } while (start < length);
        if (title) {
            lines.add(new ZLTextPage.Line("", paragraph, length, length, false));
        }
        return lines;
    }

    /** Index of the page holding the position, 0 if none does. */
    public static int findPage(List<ZLTextPage> pages, int paragraph, int offset) {
        for (int i = 0; i < pages.size(); i++) {
            ZLTextPage page = pages.get(i);
            if (page.contains(paragraph, offset)) {
                return i;
            }
            if (page.getStartParagraph() > paragraph) {
                return Math.max(0, i - 1);
            }
        }
        return pages.isEmpty() ? 0 : pages.size() - 1;
    }

    public void draw(Canvas canvas, ZLTextPage page, float left, float top) {
        float y = top;
        float lineHeight = getLineHeight();
        for (ZLTextPage.Line line : page.lines) {
            y += lineHeight;
            canvas.drawText(line.text, left, y - (lineHeight - paint.getTextSize()) / 2f - paint.descent(), paint);
        }
    }
}
