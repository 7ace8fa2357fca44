package com.hz.sdk.core.utils;

import java.io.File;

/**
 * FileUtils3's text files under the name the risk checks use.
 */
public class AdViewHolder extends FileUtils3 {

    public static boolean writeFile(File file, String text) {
        return writeFileText(file, text);
    }
}
