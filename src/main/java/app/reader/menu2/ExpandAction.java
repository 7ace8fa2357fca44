/*
 * Runnable that expands one group of the adapter's list and then selects position groupPosition +
 * selectionOffset, so group 3 with offset 1 selects position 4.
 */
package app.reader.menu2;

public class ExpandAction implements Runnable {

    public final ChapterListAdapter3 catalog;
    public final int groupPosition;
    public final int selectionOffset;

    public ExpandAction(ChapterListAdapter3 catalog, int groupPosition, int offset) {
        this.catalog = catalog;
        this.groupPosition = groupPosition;
        this.selectionOffset = offset;
    }

    @Override
    public void run() {
        ChapterListAdapter3.getListView(catalog).expandGroup(this.groupPosition);
        ChapterListAdapter3.getListView(catalog).setSelection(this.groupPosition + this.selectionOffset);
    }
}
