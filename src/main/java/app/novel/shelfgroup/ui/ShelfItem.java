/*
 * Base display and state data shared by shelf entries. getCount returns the stored count unless a
 * subclass overrides it, as ShelfGroup does by always returning 1.
 */
package app.novel.shelfgroup.ui;

/**
 * 书架基础item信息
 */
public abstract class ShelfItem {
    public String icon;
    public String title;
    public String summary;
    public String label;
    public String extra;
    public boolean selected = false;
    public int count;
    public long createdTime;
    public long sortTime;
    /** The account that owns the item. */
    public String ownerId;

    public int getCount() {
        return this.count;
    }

    public void setSelected(Boolean b) {
        this.selected = b;
    }
}
