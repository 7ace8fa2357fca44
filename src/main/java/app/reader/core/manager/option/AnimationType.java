package app.reader.core.manager.option;

/**
 * How a page turn is animated. ReaderManager maps the ordinals to its scroll-mode codes: none 0,
 * curl and rightToLeft 2, shift 1, scroll 3.
 */
public enum AnimationType {
    none(true),
    curl(true),
    rightToLeft(true),
    shift(false),
    scroll(false),
    up(false);

    /** Pages move sideways (false: they move up and down). */
    public final boolean horizontal;

    AnimationType(boolean horizontal) {
        this.horizontal = horizontal;
    }
}
