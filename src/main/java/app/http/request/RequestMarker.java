/*
 * Empty marker interface. RequestTask uses it only as the type of its lastError field.
 */
package app.http.request;

public interface RequestMarker {
}
