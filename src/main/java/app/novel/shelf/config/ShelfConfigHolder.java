/*
 * Process-wide, lazily created holder for the application context and a StoragePathProvider.
 * getInstance uses double-checked locking over a volatile field, so concurrent callers get a
 * single instance. Both fields stay null until init is called.
 */
package app.novel.shelf.config;

import android.app.Application;
import android.content.Context;

import app.device.StoragePathProvider;

/**
 * Shelf 全局配置持有者
 */
public class ShelfConfigHolder {
    public static volatile ShelfConfigHolder sInstance;

    public Context appContext;
    public StoragePathProvider config;

    public static ShelfConfigHolder getInstance() {
        if (sInstance == null) {
            synchronized (ShelfConfigHolder.class) {
                if (sInstance == null) {
                    sInstance = new ShelfConfigHolder();
                }
            }
        }
        return sInstance;
    }

    // 接收 Application 和配置
    public void init(Application application, StoragePathProvider config) {
        // A null application keeps the previous context, while config is overwritten in every
        // case, even with null.
        if (application != null) {
            this.appContext = application.getApplicationContext();
        }
        this.config = config;
    }
}
