/*
 * Adds an item-mapping call and a current-value query to the Context accessor.
 */
package app.reader.api;

public interface Source extends ContextProvider {
    Object apply(Object item);
    Object current();
}
