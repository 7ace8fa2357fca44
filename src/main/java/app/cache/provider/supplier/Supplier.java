package app.cache.provider.supplier;

/** Gives a value when asked (a list of dispatchers, of chains, ...). */
public interface Supplier {
    Object get();
}
