package app.reader.view.page;

/**
 * How a page-turn animation moves. The widget reads the ordinal: 2 is a forward turn in progress.
 */
public enum ScrollState {
    NoScrolling(false, false),
    ManualScrolling(true, false),
    AnimatedScrollingForward(true, true),
    AnimatedScrollingBackward(true, true);

    /** A turn is under way (by the finger or animated). */
    public final boolean active;
    /** The turn runs on its own (after the finger let go or a tap). */
    public final boolean animated;

    ScrollState(boolean active, boolean animated) {
        this.active = active;
        this.animated = animated;
    }
}
