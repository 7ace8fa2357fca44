package app.reader.model;

import java.util.List;

/**
 * A run of consecutive laid-out areas of a page that belong to one position (a word, or a run of
 * linked text): where its areas lie in the page's area list, and how far a point lies from them.
 */
public class CacheEntry {
    public final TextPosition2 position;
    public final List<PageArea> areas;
    public final int fromIndex;
    /** How many areas the entry covers; it grows while the next areas belong to its position. */
    public int hitCount = 1;
    /** The entry's outline once worked out; dropped when the entry grows. */
    public Object layout;

    public CacheEntry(TextPosition2 position, List<PageArea> areas, int fromIndex) {
        this.position = position;
        this.areas = areas;
        this.fromIndex = fromIndex;
    }

    /**
     * The distance of the point (x, y) from the nearest of the entry's areas: 0 inside one, else
     * the larger of the horizontal and vertical gaps.
     */
    public int distanceTo(int x, int y) {
        int min = Integer.MAX_VALUE;
        synchronized (areas) {
            int to = Math.min(areas.size(), fromIndex + hitCount);
            for (int i = fromIndex; i < to; i++) {
                PageArea area = areas.get(i);
                int dx = x < area.left ? area.left - x : (x > area.right ? x - area.right : 0);
                int dy = y < area.top ? area.top - y : (y > area.bottom ? y - area.bottom : 0);
                min = Math.min(min, Math.max(dx, dy));
            }
        }
        return min;
    }
}
