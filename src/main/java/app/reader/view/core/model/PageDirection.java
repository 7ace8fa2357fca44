package app.reader.view.core.model;

/**
 * Where a page lies from the one shown. The order is the one the readers' switch tables use.
 */
public enum PageDirection {
    more_previous,
    previous,
    current,
    next,
    more_next
}
