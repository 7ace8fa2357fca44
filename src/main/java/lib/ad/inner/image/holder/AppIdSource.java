package lib.ad.inner.image.holder;

/**
 * Supplies the source (cp source) an ad view is registered with.
 */
public abstract class AppIdSource {
    public abstract String getSource();
}
