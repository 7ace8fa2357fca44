/*
 * Abstract base type with no members, known only as a PluginObject.
 */
package app.novel.bookshelf.event;

import app.reader.PluginObject;

public abstract class BaseEvent implements PluginObject {
}
