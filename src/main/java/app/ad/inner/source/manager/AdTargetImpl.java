package app.ad.inner.source.manager;

import app.novel.detail.PluginFactory;

/** Where the novel scheme plugin gets the bridge that answers its requests. */
public final class AdTargetImpl {

    public static volatile PluginFactory factory = new PluginFactory();

    private AdTargetImpl() {
    }
}
