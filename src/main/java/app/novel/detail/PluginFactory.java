/*
 * Returns a newly created NovelJsBridge2, typed as a Manager, on each createBridge call.
 */
package app.novel.detail;

import app.ad.inner.BusMarker;
import sdk.box.novel.scheme.dispatch.Manager;

public final class PluginFactory implements BusMarker {

    public Manager createBridge(){
        return new NovelJsBridge2();
    }
}
