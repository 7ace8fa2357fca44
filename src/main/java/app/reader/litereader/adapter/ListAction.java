package app.reader.litereader.adapter;

/** What to do with a loading item at the top or bottom of the page list. */
public enum ListAction {
    add,
    remove,
    error
}
