/*
 * Context provider that also maps a value and fetches one.
 */
package app.toolbar.stats;

public interface ValueResolver extends ContextProvider {

    Object resolve(Object value);

    Object fetch();

}
