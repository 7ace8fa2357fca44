package org.geometerplus.zlibrary.text.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import java.util.List;

import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderPartPaginationTest {
    private static ZLTextModel model() {
        ZLTextModel model = new ZLTextModel("/tmp");
        model.addParagraph("第1章 起", true);
        for (int i = 0; i < 30; i++) {
            model.addParagraph("段落" + i + "：春眠不觉晓，处处闻啼鸟。夜来风雨声，花落知多少。", false);
        }
        return model;
    }

    private static Paint paint() {
        Paint paint = new Paint();
        paint.setTextSize(20);
        return paint;
    }

    @Test
    public void pagesAreFullContiguousAndFitTheWidth() {
        Paint paint = paint();
        ZLTextPaginator paginator = new ZLTextPaginator(paint, 200, 300, 1.5f);
        ZLTextModel model = model();
        List<ZLTextPage> pages = paginator.paginate(model, 0, model.getParagraphsNumber());
        assertEquals(10, paginator.getLinesPerPage());
        assertTrue(pages.size() > 3);
        for (int i = 0; i < pages.size(); i++) {
            ZLTextPage page = pages.get(i);
            if (i < pages.size() - 1) {
                assertEquals(paginator.getLinesPerPage(), page.lines.size());
            }
            for (ZLTextPage.Line line : page.lines) {
                // a line holds at least one character and never more than fits
                assertTrue(line.end > line.start || line.text.isEmpty());
                assertTrue(line.end - line.start == 1 || paint.measureText(line.text) <= 200);
            }
        }
        // every character of every paragraph is laid out exactly once, in order
        int paragraph = 0;
        int offset = 0;
        for (ZLTextPage page : pages) {
            for (ZLTextPage.Line line : page.lines) {
                if (line.paragraph != paragraph) {
                    assertEquals(model.getParagraph(paragraph).length(), offset);
                    paragraph = line.paragraph;
                    offset = 0;
                }
                if (line.start != line.end) {
                    assertEquals(offset, line.start);
                    offset = line.end;
                }
            }
        }
        assertEquals(model.getParagraphsNumber() - 1, paragraph);
    }

    @Test
    public void titleStandsAloneAndBodyIsIndented() {
        ZLTextPaginator paginator = new ZLTextPaginator(paint(), 400, 300, 1.5f);
        List<ZLTextPage> pages = paginator.paginate(model(), 0, 3);
        List<ZLTextPage.Line> lines = pages.get(0).lines;
        assertEquals("第1章 起", lines.get(0).text);
        assertEquals("", lines.get(1).text);
        assertTrue(lines.get(2).text.startsWith(ZLTextPaginator.INDENT));
    }

    @Test
    public void findPageLocatesPositionsAndFallsBack() {
        ZLTextPaginator paginator = new ZLTextPaginator(paint(), 200, 300, 1.5f);
        ZLTextModel model = model();
        List<ZLTextPage> pages = paginator.paginate(model, 0, model.getParagraphsNumber());
        ZLTextPage third = pages.get(2);
        assertEquals(2, ZLTextPaginator.findPage(pages, third.getStartParagraph(), third.getStartOffset()));
        assertEquals(pages.size() - 1, ZLTextPaginator.findPage(pages, 999, 0));
        assertEquals(0, ZLTextPaginator.findPage(pages, 0, 0));
    }

    @Test
    public void tinyPageStillHoldsOneLine() {
        ZLTextPaginator paginator = new ZLTextPaginator(paint(), 1, 5, 1.5f);
        assertEquals(1, paginator.getLinesPerPage());
        ZLTextModel model = new ZLTextModel("/tmp");
        model.addParagraph("ab", false);
        List<ZLTextPage> pages = paginator.paginate(model, 0, 1);
        // a line too narrow for a character still takes one: the indent and "a", then "b"
        assertEquals(2, pages.size());
        assertEquals(ZLTextPaginator.INDENT + "a", pages.get(0).lines.get(0).text);
        assertEquals("b", pages.get(1).lines.get(0).text);
    }
}
