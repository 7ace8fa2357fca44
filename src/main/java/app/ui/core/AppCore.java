package app.ui.core;

/**
 * Three-valued state of a reader action (BackgroundTask.getMode): off, on (a switch such as the
 * screen orientation), or undefined for an action that is no switch. Menus read the order.
 */
public enum AppCore {
    B3_FALSE,
    B3_TRUE,
    B3_UNDEFINED
}
