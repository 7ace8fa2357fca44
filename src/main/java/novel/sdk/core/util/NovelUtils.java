package novel.sdk.core.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.story.ReaderLoginActivity;

/**
 * Small helpers of the novel pages: a book id as a number, the login screen, and the script
 * that hands a result to a page's callback.
 */
public final class NovelUtils {

    private NovelUtils() {
    }

    /** The book id ("gid") as a number; a non-numeric id throws NumberFormatException. */
    public static long toGid(String bookId) {
        return Long.parseLong(bookId.trim());
    }

    /** Opens the login screen (a new task when the context is not a screen). */
    public static void startPersonalLogin(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ReaderLoginActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** "javascript:callback(true);" (or false): hands a page's callback a yes/no result. */
    public static String buildJsCallback(String callbackName, boolean value) {
        if (TextUtils.isEmpty(callbackName)) {
            return "";
        }
        return "javascript:" + callbackName + "(" + value + ");";
    }
}
