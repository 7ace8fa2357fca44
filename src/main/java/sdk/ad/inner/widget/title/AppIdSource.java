package sdk.ad.inner.widget.title;

/**
 * Supplies the title a web screen shows for the page it now holds.
 */
public abstract class AppIdSource {
    public abstract String getTitle();
}
