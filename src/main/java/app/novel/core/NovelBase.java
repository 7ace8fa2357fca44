package app.novel.core;

/**
 * The common type of the novel core's models, listeners and providers; it declares nothing.
 */
public interface NovelBase {
}
