package app.novel.shelf.tab;

/**
 * The items of the shelf's pop-up menu, in their order (ShelfMoreMenuListener acts on the ordinal:
 * edit, grid and list mode, desktop shortcut and create group; the menu shows edit, shortcut and
 * create group).
 */
public enum ShelfMenuItem {
    EDIT,
    SORT,
    MODE,
    SHORTCUT,
    CREATE_GROUP
}
