/*
 * Builds a position whose paragraph is a byte read and whose element and char index come from the
 * style's stored indices when it has any, else from two short reads.
 */
package app.reader.model;

import java.util.Collections;
import java.util.List;

import app.provider.util.StringUtils2;

public class IndexedPosition extends TextPosition2 {
    public IndexedPosition(CountdownTimer p, TextStyle entry) {
        // Arguments evaluate left to right, so both shorts are read even when indices replace
        // them, keeping the reads in order.
        super(p.getByte(), startIndex(p, entry), endIndex(p, entry));
    }

    private static List<Integer> indicesOf(TextStyle entry) {
        return entry.indices != null ? Collections.unmodifiableList(entry.indices) : Collections.emptyList();
    }

    private static int startIndex(CountdownTimer p, TextStyle entry) {
        int index = p.getShort();
        List<Integer> list = indicesOf(entry);
        if (!list.isEmpty()) {
            index = list.get(0);
        }
        return index;
    }

    private static int endIndex(CountdownTimer p, TextStyle entry) {
        int index = p.getShort();
        List<Integer> list = indicesOf(entry);
        if (!list.isEmpty()) {
            return StringUtils2.getFromEnd(list, 1);
        }
        return index;
    }
}
