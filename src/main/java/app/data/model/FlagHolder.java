package app.data.model;

/**
 * A single mutable flag, false until a caller assigns it.
 */
public abstract class FlagHolder {
    public boolean flag;
}
