package tabhost;

/** A view of a tab item found (or inflated from its stub) on first get() and kept. */
public interface ViewRef<T> {
    T get();
}
