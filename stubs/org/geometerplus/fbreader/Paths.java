/*
 * Stand-in for the e-book engine's paths (outside code with no served package): the cache, temp
 * and books folders live under the application's own folders.
 */
package org.geometerplus.fbreader;

import java.io.File;

import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.core.options.ZLStringOption;

public abstract class Paths {
    private static ZLStringOption tempFilesDirectory;
    private static ZLStringOption booksDirectory;

    private static String base(String name) {
        ZLibrary library = ZLibrary.Instance();
        android.content.Context context = library != null ? library.getContext() : app.ad.inner.union.stats.UbcUtils.getAppContext();
        File root = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getPath();
    }

    public static String cacheDirectory() {
        return base("reader_cache");
    }

    public static ZLStringOption TempFilesDirectoryOption() {
        if (tempFilesDirectory == null) {
            tempFilesDirectory = new ZLStringOption(base("reader_temp"));
        }
        return tempFilesDirectory;
    }

    public static ZLStringOption BooksDirectoryOption() {
        if (booksDirectory == null) {
            booksDirectory = new ZLStringOption(base("Books"));
        }
        return booksDirectory;
    }

    public static String getFileName(String dir, String name) {
        return dir + File.separator + name;
    }
}
