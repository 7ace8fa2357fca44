/*
 * Shelf item base that adds a loaded flag and a detail record.
 */
package app.novel.detail;

import app.data.model.AbstractRecord;
import app.novel.shelfgroup.ui.ShelfItem;

public abstract class ReaderItemBase extends ShelfItem {
    public boolean loaded;
    public AbstractRecord detail;
}
