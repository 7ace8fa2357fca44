package app.light.core.callback.base;

/** The light page's callback base over its result type T; its subclasses in the tree add no members of their own. */
public abstract class BaseCallback<T> {
}
