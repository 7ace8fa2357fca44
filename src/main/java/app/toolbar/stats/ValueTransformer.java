/*
 * Context provider contract for transforming a value and reading the current one.
 */
package app.toolbar.stats;

public interface ValueTransformer extends ContextProvider {

    Object transform(Object value);

    Object current();

}
