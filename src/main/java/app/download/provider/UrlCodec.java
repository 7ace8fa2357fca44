package app.download.provider;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * The download list's names: URL-encoding of the titles and urls kept in the searchboxdownload
 * rows, and the kind of a downloaded file by its name and mime type (TYPE_BOOK for a text book).
 */
public final class UrlCodec {
    /** Any file that is not a text book. */
    public static final int TYPE_OTHER = 0;
    /** A text book (a .txt file or a text/* mime type). */
    public static final int TYPE_BOOK = 6;

    private UrlCodec() {
    }

    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return value;
        }
    }

    public static int getType(String fileName, String mimeType) {
        if (!TextUtils.isEmpty(mimeType) && mimeType.toLowerCase(Locale.US).startsWith("text/")) {
            return TYPE_BOOK;
        }
        if (!TextUtils.isEmpty(fileName) && fileName.toLowerCase(Locale.US).endsWith(".txt")) {
            return TYPE_BOOK;
        }
        return TYPE_OTHER;
    }

    public static int resolveType(String fileName, String mimeType) {
        return getType(fileName, mimeType);
    }
}
