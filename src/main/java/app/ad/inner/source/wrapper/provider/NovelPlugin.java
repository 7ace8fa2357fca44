/*
 * Hands a cached request to a bridge built by the shared factory in AdTargetImpl, passing the
 * request as a SourcePayload and the logger as a ProviderWrapper. Handler classes are looked up by
 * type in a static map.
 */
package app.ad.inner.source.wrapper.provider;

import android.content.Context;

import java.util.HashMap;

import sdk.box.novel.scheme.dispatch.Manager;
import app.ad.inner.source.manager.AdTargetImpl;
import app.ad.inner.source.wrapper.payload.SourcePayload;
import app.cache.common.DispatchHandler;
import app.cache.common.BaseDispatcher;
import app.cache.common.AdCache;

import app.novel.detail.PluginFactory;
import app.novel.detail.NovelJsBridge2;

public class NovelPlugin extends BaseDispatcher implements app.ad.inner.BusMarker {

    public static HashMap<String, Class<? extends DispatchHandler>> holderClasses = new HashMap<>();

    @Override
    public boolean dispatch(Context context, AdCache cache, app.cache.common.EventLogger logger) {
        SourcePayload payload = new SourcePayload(cache);
        PluginFactory factory = AdTargetImpl.factory;
        // With the static factory unset no bridge exists and dispatch does nothing.
        Manager bridge = (factory == null ? null : factory.createBridge());
        // A null logger gives a null wrapper, so the bridge receives null.
        ProviderWrapper providerWrapper = logger != null ? new ProviderWrapper(this, logger) : null;
        // Fails with ClassCastException if the factory returns a Manager that is not a
        // NovelJsBridge2.
        NovelJsBridge2 ref = (NovelJsBridge2) bridge;
        if (ref != null) {
            ref.isValidAction(context, payload, providerWrapper);
        }
        // False in every case, whatever the bridge decided.
        return false;
    }

    @Override public String getName() { return "novel"; }

    @Override public Class<? extends DispatchHandler> getHandlerClass(String type) {
        // Null for any type never put into the shared map.
        return holderClasses.get(type);
    }
}
