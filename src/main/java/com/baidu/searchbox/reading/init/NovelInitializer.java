/*
 * Sets up the novel reading module when AdManager supplies host info. It resolves the app SID,
 * publishes the application context to static holders, starts the SDK and the novel bootstrap,
 * configures the image loader and applies reader flags. Without host info it only configures the
 * image loader from the passed context and leaves initialized false, so a later call can still
 * take the full path.
 */
package com.baidu.searchbox.reading.init;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import app.ad.inner.BusMarker;
import app.novel.db.books.ContextHolder;
import app.device.SdkInitializer;
import app.device.StoragePathProvider;
import app.novel.launch.NovelLauncher;
import app.anim.layer.PluginParams;
import app.ad.inner.widget.AppIdProvider;
import app.cache.bridge.NovelBootstrap;
import com.baidu.searchbox.ad.registry.impl.AdManager;
import com.baidu.searchbox.ad.registry.impl.host.HostAppInfo;

import base.app.activity.util.ActivityStack;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import app.context.AppContext;
import app.browser.kernel.ReaderUtils;

public class NovelInitializer implements BusMarker {

    public boolean initialized = false;
    public static NovelInitializer instance;
    public SdkInitializer sdkInitializer;

    public void initializeDefault() {
        // With a null context and no host info, nothing at all is set up.
        initialize(null);
    }

    public void initialize(Context appContext) {

        if (initialized) {
            return;
        }

        HostAppInfo adCallback = AdManager.getAdManager();

        if (null != adCallback) {
            // Set before any setup step, so later calls return at once even if a step below
            // throws.
            initialized = true;
            Application applicationContext = adCallback.getApplicationContext();

            String packageName = adCallback.getHostPakageName();
            String hostName = adCallback.getHostName();
            String hostVersion = adCallback.getHostVersion();
            String unisdkVersion = adCallback.getUnisdkVersion();
            String appSId;

            // Fall back to the stored appsid when the host gives none; otherwise store the given one
            if (TextUtils.isEmpty(adCallback.getAppsid()) || "unionappsid".equals(adCallback.getAppsid())) {
                // A missing context or preferences object gives an empty appSId instead of
                // failing.
                if (ContextHolder.getContext() != null) {
                    SharedPreferences sharedPreferences = ContextHolder.getContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
                    if (sharedPreferences != null) {
                        appSId = sharedPreferences.getString("key_external_media_appsid", "");
                    } else {
                        appSId = "";
                    }
                } else {
                    appSId = "";
                }
            } else {
                appSId = adCallback.getAppsid();
                // Without a context the given appsid is still used but not stored for later
                // fallback.
                if (ContextHolder.getContext() != null) {
                    SharedPreferences sharedPreferences = ContextHolder.getContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        if (editor != null) {
                            editor.putString("key_external_media_appsid", appSId);
                            editor.apply();
                        }
                    }
                }
            }

            if (null != applicationContext) {
                // Skipped when the host returns no application context.
                CookieSyncManager.createInstance(applicationContext);
            }

            ActivityStack.appContext = applicationContext;
            AppContext.appContext = applicationContext;

            boolean useH5 = AppIdProvider.defaultFlag;
            PluginParams.isReady = SdkInitializer.DEBUG;
            PluginParams.isLoaded = useH5;
            sdkInitializer = new SdkInitializer(applicationContext);

            if (null != sdkInitializer) {
                sdkInitializer.initialize(packageName, hostName, hostVersion, unisdkVersion, appSId);
            }

            NovelBootstrap.getInstance().bootstrap(applicationContext, new StoragePathProvider(this));
            // The host application context is preferred; the passed context is used only when the
            // host gives none, and with neither the image loader stays unconfigured.
            if (null != applicationContext) {
                initImageLoader(applicationContext);
            } else if (appContext != null) {
                initImageLoader(appContext);
            }
            // Runs last, after the SDK and bootstrap, and passes whether NovelLauncher is enabled.
            initStatisticsSwitch();
        } else {
            if (appContext != null) {
                initImageLoader(appContext);
            }
        }
    }

    public static NovelInitializer getInstance() {

        // Double-checked lazy creation: the class lock is taken only while instance is null, and
        // the inner check stops two racing callers from each creating one.
        if (null == instance) {
            synchronized (NovelInitializer.class) {
                if (null == instance) {
                    instance = new NovelInitializer();
                }
            }
        }

        return instance;
    }

    private void initStatisticsSwitch() {
        ReaderUtils.applyReaderFlags(NovelLauncher.isEnabled(), false);
    }

    public static void initImageLoader(Context context) {
        // Memory cache is an LRU capped at 64 MiB (67,108,864 bytes) and disk cache at 32 MiB
        // (33,554,432 bytes). Three threads take tasks newest first, and only one size per image
        // stays in memory.
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new LRULimitedMemoryCache(64 * 1024 * 1024))
                .memoryCacheSize(64 * 1024 * 1024)
                .diskCacheSize(32 * 1024 * 1024)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs();
        ImageLoaderConfiguration config = configBuilder.build();
        // Installs the config into the shared ImageLoader singleton used by later display calls.
        ImageLoader.getInstance().init(config);
    }
}
