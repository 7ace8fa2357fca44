/*
 * Memberless PluginObject event type; TabRedrawHandler casts incoming events to it.
 */
package app.novel.bookshelf.event;

import app.reader.PluginObject;

public class TabUpdateEvent implements PluginObject {
}
