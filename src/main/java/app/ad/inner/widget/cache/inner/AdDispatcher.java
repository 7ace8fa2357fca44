/*
 * Holds one shared shelf cache instance, reached statically as novelStore.
 */
package app.ad.inner.widget.cache.inner;

public abstract class AdDispatcher {
    public static final AdTargetImpl novelStore  = new AdTargetImpl();
}
