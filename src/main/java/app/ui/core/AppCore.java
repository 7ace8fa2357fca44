package app.ui.core;

/**
 * Three-valued state of a reader action (BackgroundTask.getMode): an action that is no switch
 * answers undefined.
 */
public enum AppCore {
    B3_UNDEFINED
}
