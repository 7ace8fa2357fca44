package app.ad.inner.stats;

/**
 * Supplies the url of the page a web screen now shows.
 */
public abstract class AppIdSource {
    public abstract String getPageUrl();
}
