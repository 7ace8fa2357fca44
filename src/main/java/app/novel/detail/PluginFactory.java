package app.novel.detail;

import app.ad.inner.BusMarker;
import common.browser.js.api.bridge.Manager;

public final class PluginFactory implements BusMarker {

    /**
     * Each call returns a new bridge instance.
     */
    public Manager createBridge(){
        return new NovelJsBridge2();
    }
}
