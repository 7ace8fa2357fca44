/*
 * Shelf item whose count is fixed at three, regardless of its contents.
 */
package app.novel.detail;

import app.novel.shelfgroup.ui.ShelfItem;

public class ThreeViewTypeAdapter extends ShelfItem {
    @Override
    public int getCount() {
        return 3;
    }
}
