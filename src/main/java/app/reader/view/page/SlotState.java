package app.reader.view.page;

/**
 * The state of a page slot in the page cache: no bitmap, being drawn, or drawn.
 */
public enum SlotState {
    empty,
    preparing,
    ready
}
