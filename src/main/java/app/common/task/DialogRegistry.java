/*
 * Declares an empty interface in this package; it has no methods to implement.
 */
package app.common.task;

public interface DialogRegistry {
}
