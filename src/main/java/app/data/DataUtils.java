package app.data;

import android.text.TextUtils;

import app.reader.book.util.BookDataUtils;

/** Chapter text taken from a web page, made ready for the reader. */
public final class DataUtils {

    private DataUtils() {
    }

    /** Applies the reader's replace rules (BookDataUtils.replaceRules) in order; null gives "". */
    public static String formatContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        for (String[] rule : BookDataUtils.replaceRules) {
            content = content.replaceAll(rule[0], rule[1]);
        }
        return content;
    }
}
