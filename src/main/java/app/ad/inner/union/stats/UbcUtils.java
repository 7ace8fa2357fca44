package app.ad.inner.union.stats;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.ad.inner.BusMarker;
import app.cache.bridge.NovelBootstrap;
import app.ad.inner.widget.AppIdProvider;
import app.ad.inner.widget.novel.reader.CursorCloser;
import base.app.activity.util.ActivityStack;
import app.context.AppContext;
import lib.common.app.log.crash.UnhandledLogger;

public abstract class UbcUtils implements BusMarker {

    /**
     * Copied once when the class loads. Later changes to NovelBootstrap.debug are not seen
     * here.
     */
    public static boolean debugFlag = NovelBootstrap.debug;

    /** The same flag under the names the region's files read. */
    public static final boolean DEBUG = debugFlag;
    public static final boolean isDebug = debugFlag;
    public static final boolean debug = debugFlag;
    public static final boolean debugEnabled = debugFlag;

    // Lazily resolves and caches the external files directory.
    public static String getPackageDir() {
        // If the lookup throws, including a null directory, packageDir stays null and the lookup
        // runs again on the next call.
        if (NovelBootstrap.cachedPath == null) {
            try {
                NovelBootstrap.cachedPath = AppContext.getAppContext().getExternalFilesDir("com.baidu.searchbox.novel").getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return NovelBootstrap.cachedPath;
    }

    public static UbcWrapper getUbcWrapper() {
        // Builds a new wrapper on every call.
        return new UbcWrapper(NovelBootstrap.novelListener);
    }

    public static Context getContext() {
        if (AppIdProvider.defaultFlagCopy) {
            return ActivityStack.getAppContext();
        }
        return NovelBootstrap.getContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static String getPackageName(boolean defaultFlag) {
        // Gives the context's package name in every case except defaultFlag false with
        // defaultFlagCopy true.
        if (defaultFlag || AppIdProvider.defaultFlagCopy == false) {
            return getContext().getPackageName();
        }
        return "com.baidu.searchbox.novel";
    }
    public static void onDatabaseCreate(SQLiteDatabase db) {
        NovelBootstrap.copyOldDataToNewDb(db);
    }

    /** Makes sure the novel SDK is set up before its stats and data are used. */
    public static void init() {
        app.ad.inner.components.runtime.core.RuntimeHolder.getInstance().refreshSettings();
    }

    public static void registerUbc() {
        CursorCloser.register(new UnhandledLogger());
    }

    /** The server found no signed-in account: the login screen opens. */
    public static void refreshLoginState() {
        com.baidu.searchbox.discovery.novel.view.pay.BonusPreviewManager.startLogin(getAppContext(), 0, "novel_download");
    }

    /** The signed-in account's key (its uid) under which per-account values are kept. */
    public static String getUbcKey() {
        return app.novel.reader.NovelUtils.getUid();
    }
}
