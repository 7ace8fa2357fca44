/*
 * Keeps a registry from a lookup type's class name to an implementation class, and lazily builds
 * one instance per lookup type through its public no-argument constructor, caching it for later
 * calls. The static helpers all use HostAppInfo.class as the key, so registerAdClass must run
 * before getAdManager can return anything, and the single AdManager in SingletonHolder holds both
 * shared maps.
 */
package com.baidu.searchbox.ad.registry.impl;

import java.util.HashMap;

import app.ad.inner.BusMarker;
import com.baidu.searchbox.ad.registry.impl.host.HostAppInfo;

public class AdManager implements BusMarker {

    public HashMap<String, Class<? extends AdCallback>> adClassMap = new HashMap<String, Class<? extends AdCallback>>();

    public HashMap<String, AdCallback> adInstanceMap = new HashMap<String, AdCallback>();

    /**
     * Returns null when no implementation is registered or it cannot be created.
     */
    public static HostAppInfo getAdManager() {
        return getInstance().getAdInstance(HostAppInfo.class);
    }

    public static void unregisterAdClass(Class<? extends HostAppInfo> adClass) {
        getInstance().removeAdClass(HostAppInfo.class, adClass);
    }

    public static void registerAdClass(Class<? extends HostAppInfo> adClass) {
        getInstance().putAdClass(HostAppInfo.class, (Class)adClass);
    }

    /**
     * Checks the cache first and, on a miss, reflects on the registered class; null comes back
     * when nothing is registered or construction or the AdCallback cast fails, and nothing is
     * cached then, so the next call tries again.
     */
    private <T> T getAdInstance(Class<? extends T> adClass) {
        if (adClass == null) return null;
        AdCallback adInstance = adInstanceMap.get(adClass.getName());
        if (adInstance == null) {
            try {
                Class clazz =  adClassMap.get(adClass.getName());
                if (clazz != null) {
                    adInstance = (AdCallback) clazz.getConstructor().newInstance();
                    adInstanceMap.put(adClass.getName(), adInstance);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (T) adInstance;
    }

    private <T> void putAdClass(Class adClass, Class<? extends AdCallback> adInstance) {
        if (adClass == null || adInstance == null) return;
        adClassMap.put(adClass.getName(), adInstance);
    }



    public abstract static class SingletonHolder {
        public static AdManager instance = new AdManager();
    }

    public static AdManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Removes whatever is mapped under adClass, ignoring which implementation is passed beyond the
     * null check; an instance already cached in adInstanceMap stays there and is still returned.
     */
    private <T> void removeAdClass(Class adClass, Class<? extends AdCallback> adInstance) {
        if (adClass == null || adInstance == null) return;
        adClassMap.remove(adClass.getName());
    }

    public interface AdCallback extends BusMarker{
    }
}
