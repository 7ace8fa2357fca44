package app.device;

import app.context.AppContext;

public class StoragePathProvider {

    /**
     * The argument is ignored; every call returns the same app-specific external directory.
     */
    public String getStoragePath(String arg) {
        return AppContext.getAppContext().getExternalFilesDir("com.baidu.searchbox.novel").getPath();
    }

    public StoragePathProvider(com.baidu.searchbox.gVZhzu103gVZhzuecdu103.QkW1eKu100QkW1eKu54du100.QkW1eKu100QkW1eKu54du100 novelInitializer) {
    }
}
