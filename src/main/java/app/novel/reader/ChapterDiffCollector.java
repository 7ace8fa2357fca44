/*
 * Collects one book's chapter changes for saveStoryChapters: chapterMap and chapterIndexMap map
 * chapter ids to byte offsets, keyOrder holds ids, and rangeList groups catalog items into runs of
 * contiguous offsets.
 */
package app.novel.reader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import ad.response.CatalogItem;

public class ChapterDiffCollector {
    public LinkedHashMap<String, SizeHolder> chapterMap = new LinkedHashMap();
    public LinkedHashMap<String, SizeHolder> chapterIndexMap = new LinkedHashMap();
    public ArrayList<String> keyOrder = new ArrayList<String>();
    public LinkedList<ChapterRange> rangeList = new LinkedList<ChapterRange>();

    /**
     * An item that starts exactly one byte after the last range's end extends that range: range
     * 0..99 plus item 100..199 becomes 0..199 holding both cids, while an item at 250..300 starts
     * a new range.
     */
    public final void appendChunk(CatalogItem item) {
        if (!rangeList.isEmpty()) {
            ChapterRange block = rangeList.getLast();
            if (block.endIndex + 1 == item.getContentOffsetStart()) {
                String cid = item.getCid();
                int s = item.getContentOffsetStart();
                block.keys.add(cid);
                block.endIndex = item.getContentOffsetEnd();
                return;
            }
        }
        startNewBlock(item);
    }

    public final void startNewBlock(CatalogItem item) {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(item.getCid());
        ChapterRange range = new ChapterRange(arrayList, item.getContentOffsetStart(), item.getContentOffsetEnd());
        rangeList.add(range);
    }
}
