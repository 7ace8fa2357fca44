package app.novel.bookshelf.action;

import app.reader.PluginObject;

/**
 * Holds an integer mode value.
 */
public class ShelfModeHolder implements PluginObject {
    /**
     * Public and mutable, and no range is checked on the value.
     */
    public int mode;

    public ShelfModeHolder(int mode) {
        this.mode = mode;
    }
}
