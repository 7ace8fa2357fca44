/*
 * Collects bullet items per chapter position under the position's toKey() string, creating the map
 * and each list on first use.
 */
package peldatix.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.novel.core.reader.interact.data.model.ChapterPosition;

public class BulletItemGroups {

    public Map<String, List<BulletItem>> itemsByChapter;

    /**
     * Nothing is added for a null item, a null position or an empty key. For a key that already
     * has a list, addHeader true puts the item at the front and false appends it. The first item
     * for a key always starts a new one-element list, whatever addHeader says. Returns this for
     * chaining.
     */
    public BulletItemGroups addItem(ChapterPosition chapterPosition, BulletItem item, boolean addHeader) {
        if (chapterPosition != null && !TextUtils.isEmpty(chapterPosition.toKey())) {
            if (item != null) {
                if (itemsByChapter == null)
                    itemsByChapter = new HashMap();

                if (itemsByChapter.get(chapterPosition.toKey()) != null) {
                    List<BulletItem> sameChapterItems = itemsByChapter.get(chapterPosition.toKey());
                    if (addHeader)
                        sameChapterItems.add(0, item);
                    else
                        sameChapterItems.add(item);
                } else {
                    List<BulletItem> sameChapterItems = new ArrayList();
                    sameChapterItems.add(item);
                    itemsByChapter.put(chapterPosition.toKey(), sameChapterItems);
                }

            }
        }
        return this;
    }

}
