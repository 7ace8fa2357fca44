package app.reader.view.page;

/**
 * How a page-turn animation moves. The widget reads the ordinal: 2 is a forward turn in progress.
 */
public enum ScrollState {
    NoScrolling,
    ManualScrolling,
    AnimatedScrollingForward,
    AnimatedScrollingBackward
}
