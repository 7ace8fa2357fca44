/*
 * Declares an empty marker interface; implementing types gain no methods from it.
 */
package app.task.markers;

public interface TaskMarker {
}
