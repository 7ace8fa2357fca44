/*
 * Collects paragraphs in arrival order and groups consecutive ones under cache entries keyed by
 * text position. addParagraph lets each paragraph join the current entry, open a new one at its
 * own index, or leave none current. findEntry and findClosestEntry then look entries up. Methods
 * that iterate or check then get lock the list itself.
 */
package app.reader.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EntryIndex {
    public CacheEntry currentEntry;
    /**
     * These are synchronized wrappers, but iteration and size-then-get still need the list's
     * monitor.
     */
    public final List<PageArea> paragraphs = Collections.synchronizedList(new ArrayList());
    public final List<CacheEntry> entries = Collections.synchronizedList(new ArrayList());

    public PageArea lastParagraph() {
        synchronized (paragraphs) {
            return paragraphs.isEmpty() ? null : paragraphs.get(paragraphs.size() - 1);
        }
    }

    public void clear() {
        entries.clear();
        currentEntry = null;
        paragraphs.clear();
    }

    /**
     * Matches by identity or by equals on all three fields; a null position gives null.
     */
    public CacheEntry findEntry(TextPosition2 position) {
        if (position == null) {
            return null;
        }
        synchronized (entries) {
            for (CacheEntry item : entries) {
                TextPosition2 value = item.position;
                if (value == position ||
                        position.equals(value)) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * A new entry takes the current list size as its start index, so calls must come in paragraph
     * order.
     */
    public boolean addParagraph(PageArea area) {
        synchronized (paragraphs) {
            CacheEntry entry = currentEntry;
            // The paragraph still lies within the current entry's range.
            if (entry != null &&
                    entry.position.compareToParagraph(area) == 0) {
                // The paragraph joins the current entry, so its count grows and its layout is
                // reset.
                currentEntry.hitCount++;

                currentEntry.layout = null;
            } else {
                TextPosition2 position;
                TextStyle styleEntry = area.textElement.style;

                // Linked styles get an IndexedPosition; otherwise only chapter entries with
                // non-whitespace text get an ElementPosition.
                if (styleEntry.target != null) {
                    position = new IndexedPosition(area, styleEntry);
                } else {
                    if (area.chapter instanceof ChapterEntry) {
                        ChapterEntry ce = ((ChapterEntry) area.chapter);
                        // Chapters consisting only of whitespace get no position.
                        boolean whitespace = true;
                        // Text is indexed by i - start, so this scans charAt(0) to charAt(length -
                        // 1); a length of 0 leaves whitespace true and yields no position.
                        for (int i = ce.start; i < ce.start + ce.length; i++) {
                            if (!Character.isWhitespace(ce.text.charAt(i - ce.start))) {
                                whitespace = false;
                                break;
                            }
                        }
                        position = !whitespace ? new ElementPosition(area, (ChapterEntry) area.chapter) : null;
                    } else {
                        position = null;
                    }
                }

                if (position != null) {
                    // With 3 paragraphs stored, the entry records index 3, the slot this area is
                    // about to take.
                    currentEntry = new CacheEntry(position, paragraphs, paragraphs.size());
                    entries.add(currentEntry);
                } else {
                    currentEntry = null;
                }
            }
            return paragraphs.add(area);
        }
    }

    public PageArea paragraphAt(int index) {
        return paragraphs.get(index);
    }

    public PageArea firstParagraph() {
        synchronized (paragraphs) {
            return paragraphs.isEmpty() ? null : paragraphs.get(0);
        }
    }

    /**
     * Starting min at threshold + 1 admits only distances up to threshold, and the strict < keeps
     * the first of equal distances: with threshold 5 and distances 7, 3, 3, the first 3 wins.
     * Returns null if none qualifies.
     */
    public CacheEntry findClosestEntry(int paragraph, int element, int threshold, ElementFilter filter) {
        CacheEntry result = null;
        int min = threshold + 1;
        synchronized (entries) {
            for (final CacheEntry next : entries) {
                if (!filter.accept(next)) {
                    continue;
                }

                int sum = next.distanceTo(paragraph, element);
                if (sum < min) {
                    min = sum;
                    result = next;
                }
            }
            return result;
        }
    }

}
