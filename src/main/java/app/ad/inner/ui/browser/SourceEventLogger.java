package app.ad.inner.ui.browser;

import app.cache.common.EventLogger;
import app.ad.inner.source.wrapper.SourceContract;
import app.ad.inner.source.wrapper.provider.ProviderWrapper;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;

/**
 * Hands log events on to the logger held by the wrapped source.
 */
public class SourceEventLogger implements EventLogger {

    /**
     * Must be a ProviderWrapper. Any other source makes report and getTag throw
     * ClassCastException.
     */
    public final SourceContract source;

    public SourceEventLogger(NovelLightBrowserView novelLightBrowserView,
            SourceContract source) {
        super();
        this.source = source;
    }

    /**
     * The event and tag are passed on unchanged, and nothing is stored here.
     */
    @Override
    public void report(String event, String tag) {
        ((ProviderWrapper) source).logger.report(event, tag);
    }

    @Override
    public String getTag() {
        return ((ProviderWrapper) source).logger.getTag();
    }
}
