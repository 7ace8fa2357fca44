package app.browser.sailor.webkit.callback.client.wrapper;

import app.browser.sailor.NovelBase;

/**
 * Holds one engine view; the public field is read directly.
 */
public class ProviderWrapper implements NovelBase {
    public sdk.engine.base.client.EngineView currentProgress;

    public ProviderWrapper(sdk.engine.base.client.EngineView iProvider) {
        // Null is stored as given.
        this.currentProgress = iProvider;
    }
}
