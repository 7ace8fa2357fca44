/*
 * Returns the path of the app's external files directory for a fixed subdirectory name, ignoring
 * the passed argument.
 */
package app.device;

import app.context.AppContext;

public class StoragePathProvider {

    public String getStoragePath(String arg) {
        return AppContext.getAppContext().getExternalFilesDir("com.baidu.searchbox.novel").getPath();
    }

    public StoragePathProvider(com.baidu.searchbox.reading.init.NovelInitializer novelInitializer) {
    }
}
