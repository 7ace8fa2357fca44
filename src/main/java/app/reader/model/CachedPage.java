package app.reader.model;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

/**
 * One paragraph of a text model split into its elements (words and runs of spaces), kept in
 * TextCacheRegistry per model and paragraph. chapterOffset and chapterLength name the chapter
 * entry of the store the paragraph was read for.
 */
public class CachedPage {
    public final ZLTextModel model;
    public final int paragraphIndex;
    public final List<PageElement> entries = new ArrayList<>();
    public int chapterOffset;
    public int chapterLength;

    public CachedPage(ZLTextModel model, int paragraphIndex) {
        this.model = model;
        this.paragraphIndex = paragraphIndex;
        String text = model.getParagraph(paragraphIndex);
        // elements start where they stand in the model's text (the danmu's page ranges are offsets in it)
        int base = model.getTextLength(paragraphIndex - 1);
        int start = 0;
        for (int i = 1; i <= text.length(); i++) {
            // A new element begins where the text turns from spaces to other characters or back, and
            // around each Han character or wide punctuation mark (each stands as a word of its own).
            if (i == text.length() || Character.isWhitespace(text.charAt(i)) != Character.isWhitespace(text.charAt(start))
                    || standsAlone(text.charAt(i)) || standsAlone(text.charAt(i - 1))) {
                entries.add(Character.isWhitespace(text.charAt(start)) ? new JsonArray(base + start, i - start)
                        : new ChapterEntry(base + start, i - start, text.substring(start, i)));
                start = i;
            }
        }
    }

    /** A Han character or a punctuation mark outside ASCII (。，“”？！…). */
    static boolean standsAlone(char c) {
        return Character.isIdeographic(c) || (c > 0x7f && !Character.isWhitespace(c) && !Character.isLetterOrDigit(c));
    }

    /** The cached paragraph, or a new one read from the model (and cached). */
    public static CachedPage load(ZLTextModel model, int paragraphIndex) {
        synchronized (TextCacheRegistry.class) {
            WeakReference<CachedPage> ref = TextCacheRegistry._cache.get(new ParagraphKey(model, paragraphIndex));
            CachedPage page = ref != null ? ref.get() : null;
            if (page == null) {
                page = new CachedPage(model, paragraphIndex);
                TextCacheRegistry.cachePage(model, paragraphIndex, page);
            }
            return page;
        }
    }

    public PageElement getElement(int index) {
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }
}
