/*
 * Empty abstract base that marks its subclasses as PluginObject implementations.
 */
package app.novel.bookshelf.action;

import app.reader.PluginObject;

public abstract class BaseNovelEntry implements PluginObject {
}
