package app.core.novel.feature.task.base;

/**
 * An empty final class with no members or behavior.
 */
public final class Placeholder {
}
