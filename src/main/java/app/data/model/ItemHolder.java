package app.data.model;

import java.util.List;

import app.novel.core.reader.interact.data.model.ChapterPosition;
import peldatix.model.PeldaTixInfo;
import pelbevia.model.PelbeViaItem;

public class ItemHolder {
    public PeldaTixInfo info;
    public List<ChapterPosition> items;
    public PelbeViaItem settings;
    /** The shelf item of the book the holder is kept for. */
    public app.novel.shelfgroup.ui.ShelfItem item;

    /**
     * Returns the field as stored, which stays null until it is assigned.
     */
    public PelbeViaItem getSettings() {
        return this.settings;
    }
}
