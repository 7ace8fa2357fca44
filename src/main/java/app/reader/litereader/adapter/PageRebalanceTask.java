/*
 * Inserts extra pages among the adapter's loaded chapters at intervals of pageStep chapters. It
 * collects the distinct chapter indexes of the items and keeps only those for which getReadyItemAt
 * returns an item. It then finds where the chapters of the first and last BOOKS_RECOMMEND pages
 * sit in that list. Depending on these positions it either appends pages after the last marker or
 * calls addAdNear every pageStep positions, both before the first marker and after the last. It
 * returns at once when there are no items or pageStep is not positive.
 */
package app.reader.litereader.adapter;

import java.util.ArrayList;
import java.util.List;

import app.reader.model.PageData;
import app.reader.model.PageStatus;

public class PageRebalanceTask implements Runnable{
    public final LiteReaderRcvAdapter adapter;

    public PageRebalanceTask(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.items == null || adapter.items.size() == 0) {
            return;
        }
        if (adapter.pageStep <= 0) {
            return;
        }
        // Based on currently loaded pages, add extra pages every pageStep chapters

        // 1. Get currently loaded chapter list
        List<Integer> _loadedChapterIds = null;
        // Null items are skipped, and chapters keep the order in which they first appear, so items
        // from chapters 3, 3, 4, 3 give [3, 4].
        if (adapter.items != null && adapter.items.size() != 0) {
                _loadedChapterIds = new ArrayList<Integer>();
                for (PageData page : adapter.items) {
                if (page == null) continue;
                if (!_loadedChapterIds.contains(page.chapterIndex)) {
                    _loadedChapterIds.add(page.chapterIndex);
                }
            }
        }
        final List<Integer> loadedChapterIds = _loadedChapterIds;

        List<PageData> lastPages = null;
        if (adapter.items != null && loadedChapterIds != null && loadedChapterIds.size() > 0) {
            // Build lastPages by mapping loadedChapterIds to data pages
            lastPages = new ArrayList<PageData>();
            for (int i = 0; i < loadedChapterIds.size(); i++) {
                // Chapters for which getReadyItemAt returns null are left out of both lists, so
                // positions in loadedChapterIds match positions in lastPages.
                PageData _item = adapter.getReadyItemAt(loadedChapterIds.get(i));
                if (_item != null) {
                    lastPages.add(_item);
                } else {
                    // Decrementing i makes the next pass read the element that has shifted into
                    // this slot.
                    loadedChapterIds.remove(i--);
                }
            }
        }

        int _endIndex = -1;

        if (adapter.items != null && adapter.items.size() != 0 && loadedChapterIds != null && loadedChapterIds.size() != 0) {
            for (int i = 0; i < adapter.items.size(); i++) {
                if (adapter.items.get(i) != null && adapter.items.get(i).status == PageStatus.BOOKS_RECOMMEND) {
                    // _endIndex is the list position of the chapter that holds the first
                    // BOOKS_RECOMMEND page, and it stays -1 when no item has that status.
                    _endIndex = adapter.indexOfInteger(loadedChapterIds, adapter.items.get(i).chapterIndex);
                    break;
                }
            }
        }
        int _lastIndex = -1;
        if (adapter.items != null && adapter.items.size() != 0 && loadedChapterIds != null && loadedChapterIds.size() != 0) {
            for (int i = adapter.items.size() - 1; i >= 0; i--) {
                if (adapter.items.get(i) != null && adapter.items.get(i).status == PageStatus.BOOKS_RECOMMEND) {
                    _lastIndex = adapter.indexOfInteger(loadedChapterIds, adapter.items.get(i).chapterIndex);
                    break;
                }
            }
        }
        // Negative positions are clamped to 0, so a missing marker is treated like a marker on the
        // first chapter.
        _endIndex = Math.max(0, _endIndex);
        _lastIndex = Math.max(0, _lastIndex);

        if (loadedChapterIds == null || loadedChapterIds.size() <= 0) return;
        // When there are fewer chapters than pageStep, the only possible action is an append after
        // _lastIndex, and only if canAppendFrom allows it.
        if (loadedChapterIds.size() < adapter.pageStep) {
            if (adapter.canAppendFrom(lastPages)) {
                LiteReaderRcvAdapter.appendPages(adapter, lastPages, _lastIndex);
            }
            return;
        }
        if (lastPages == null || lastPages.size() <= 0) return;

        // Example: with pageStep 3 and _endIndex 7, addAdNear is called at 4 and then at 1, and
        // the loop stops because 7 - 9 is below 0.
        if (_endIndex >= adapter.pageStep) {
            // Add information pages forward
            int _offset = adapter.pageStep;
            while (_endIndex - _offset >= 0) {
                adapter.addAdNear(lastPages, _endIndex - _offset);
                _offset += adapter.pageStep;
            }
        }

        // Add information pages backward if needed
        if (lastPages.size() >= adapter.pageStep) {
            if (_lastIndex != lastPages.size() - 1) {
                // A _lastIndex of 0, including one clamped up from -1, becomes -1, so the gap test
                // and the loop below count from before the first chapter.
                if (_lastIndex == 0) _lastIndex -= 1;
                // Example: with 5 ready chapters, pageStep 3 and _lastIndex 2, the gap 4 - 2 = 2
                // is under 3, so pages are appended. With _lastIndex -1 the gap is 5, and the loop
                // calls addAdNear only at 2.
                if ((lastPages.size() - 1) - _lastIndex < adapter.pageStep) {
                    // Append mode

                    LiteReaderRcvAdapter.appendPages(adapter, lastPages, _lastIndex);
                } else {
                    int _offset = 0;
                    while (_lastIndex + adapter.pageStep + _offset < lastPages.size()) {
                        adapter.addAdNear(lastPages, _lastIndex + adapter.pageStep + _offset);
                        _offset += adapter.pageStep;
                    }
                }
            }
        }
    }
}
