package app.novel.bookshelf.event;

import app.reader.PluginObject;

/**
 * Posted (CursorCloser.post) to ask the shelf tab to open its editor; the tab hears it through
 * ShelfEventListener.
 */
public class ShelfUpdateEvent implements PluginObject {
}
