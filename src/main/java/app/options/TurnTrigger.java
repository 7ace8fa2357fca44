package app.options;

/** What turns a page: a tap on a page edge, a flick across the page, or either. */
public enum TurnTrigger {
    byTap,
    byFlick,
    byTapAndFlick
}
