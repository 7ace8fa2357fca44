/*
 * Empty interface with no methods, so implementing it adds no members or behavior.
 */
package app.event.model;

public interface ChangeMarker {
}
