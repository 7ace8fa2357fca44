package com.hz.sdk.core.utils;

import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Files and file-system sizes.
 */
public class FileUtils2 {

    public static boolean ensureExists(File file) {
        return prepareFile(file);
    }

    /**
     * Makes the file and its folders when missing.
     */
    public static boolean prepareFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static String readString(File file) {
        return FileUtils3.readFileText(file);
    }

    public static boolean writeString(File file, String text) {
        return FileUtils3.writeFileText(file, text);
    }

    public static long getFsTotalSize(String path) {
        try {
            StatFs fs = new StatFs(path);
            return fs.getBlockCountLong() * fs.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getFsAvailableSize(String path) {
        try {
            StatFs fs = new StatFs(path);
            return fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The brand in lower case without spaces ("" for none).
     */
    public static String normalizeBrand(String brand) {
        return brand == null ? "" : brand.trim().replace(" ", "").toLowerCase(Locale.ROOT);
    }
}
