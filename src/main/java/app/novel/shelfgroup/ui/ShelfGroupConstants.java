/*
 * Holds one shared ShelfSortState, emptyGroup, built with a null argument.
 */
package app.novel.shelfgroup.ui;

public abstract class ShelfGroupConstants {

    public static final ShelfSortState emptyGroup = new ShelfSortState(null);

}
