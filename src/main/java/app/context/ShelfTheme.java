package app.context;

/** The shelf's look (its add-to-shelf art is picked by it). */
public enum ShelfTheme {
    WANGMENG
}
