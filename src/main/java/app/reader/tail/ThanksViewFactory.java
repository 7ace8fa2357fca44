/*
 * Picks one of two concrete text helpers by platform level.
 */
package app.reader.tail;

import android.content.Context;
import android.os.Build;

public abstract class ThanksViewFactory {
    public static Context appContext;

    public static ThanksViewFactory create(Context ctx) {
        // The application context is kept in a static field so the helpers can use it after
        // create.
        appContext = ctx.getApplicationContext();
        final boolean isAndroid3OrHigher = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

        // HONEYCOMB is API 11: that level and above get the modern helper, and older levels get
        // the legacy one.
        if (isAndroid3OrHigher) {
            return new ModernClipboardHelper();
        } else {
            return new LegacyClipboardHelper();
        }
    }

    public abstract void setText(CharSequence content);

    public abstract CharSequence getText();
}
