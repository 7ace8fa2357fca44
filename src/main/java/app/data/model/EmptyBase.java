/*
 * Abstract base type with no fields and an empty public constructor.
 */
package app.data.model;

public abstract class EmptyBase {
    public EmptyBase() {
    }
}
