/*
 * Single enum constant holding one mutable, shared action handler.
 */
package reader.hooks;

public enum HandlerRegistry {

    sInstance;

    HandlerRegistry() {
    }

    public ActionHandler handler;
}
