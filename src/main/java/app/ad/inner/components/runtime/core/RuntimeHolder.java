/*
 * Lazily created shared holder with two runtime helpers: a check that an application context
 * exists, and a call that runs the default novel initialization.
 */
package app.ad.inner.components.runtime.core;

public class RuntimeHolder {

    public static RuntimeHolder instance = null;

    public static RuntimeHolder getInstance() {
        // The second null test inside the lock keeps two racing threads from each creating an
        // instance.
        if (instance == null) {
            synchronized (RuntimeHolder.class) {
                if (instance == null) {
                    instance = new RuntimeHolder();
                }
            }
        }
        return instance;
    }

    public boolean hasAppContext() {
        android.content.Context i = app.context.AppContext.getAppContext();
        // True only when both the stored context and its application context are non-null.
        return i != null && i.getApplicationContext() != null;
    }

    public void refreshSettings() {
        com.baidu.searchbox.reading.init.NovelInitializer.getInstance()
                .initializeDefault();
    }
}
