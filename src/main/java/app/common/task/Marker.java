package app.common.task;

/**
 * Declares no methods; implementing it only tags a type.
 */
public interface Marker {
}
