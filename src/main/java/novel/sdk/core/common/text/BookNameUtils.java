package novel.sdk.core.common.text;

import android.text.TextUtils;

/** A book's name as the shelf shows it: its file name without folders and without ".txt". */
public final class BookNameUtils {

    private BookNameUtils() {
    }

    public static String getDisplayName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        String name = fileName;
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        if (name.toLowerCase(java.util.Locale.ROOT).endsWith(".txt")) {
            name = name.substring(0, name.length() - 4);
        }
        return name;
    }
}
