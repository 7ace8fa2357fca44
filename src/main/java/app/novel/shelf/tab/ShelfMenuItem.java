package app.novel.shelf.tab;

/**
 * The items of the shelf's pop-up menu, in their order (NovelBookShelfTab.onResult acts on the
 * ordinal: edit, desktop shortcut and create group; sort and mode are handled by their own views).
 */
public enum ShelfMenuItem {
    EDIT,
    SORT,
    MODE,
    SHORTCUT,
    CREATE_GROUP
}
