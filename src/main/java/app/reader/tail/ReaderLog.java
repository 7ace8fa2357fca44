/*
 * Static logging front end for the reader: each level helper checks the shared enabled switch and
 * then calls print, which prefixes the tag and sends the message to android.util.Log at the
 * matching level. The overloads differ only in whether the tag is fixed to "#ReaderLog" or passed
 * in, and whether a Throwable is attached.
 */
package app.reader.tail;

import android.util.Log;

import app.provider.util.StringUtils2;

public abstract class ReaderLog {
    /**
     * Off by default, so all helpers stay silent until it is set; print itself does not check it
     * and always writes.
     */
    public static boolean enabled = false;

    public static void error(String str, Throwable th) {
        if (enabled) {
            print(LogLevel.ERROR, "#ReaderLog", str, th);
        }
    }

    public static void errorWithTag(String str, String str2) {
        if (enabled) {
            print(LogLevel.ERROR, str, str2, null);
        }
    }

    public static void info(String str, String str2) {
        if (enabled) {
            print(LogLevel.INFO, str, str2, null);
        }
    }

    public static void debug(String str) {
        if (enabled) {
            print(LogLevel.DEBUG, "#ReaderLog", str, null);
        }
    }

    public static void debugWithTag(String str, String str2) {
        if (enabled) {
            print(LogLevel.DEBUG, str, str2, null);
        }
    }

    public static void error(String tag, String msg) {
        errorWithTag(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            print(LogLevel.WARN, tag, msg, null);
        }
    }

    public static void warnWithTag(String tag, String msg) {
        warn(tag, msg);
    }

    public static void log(LogLevel level, String tag, String msg, Throwable th) {
        if (enabled) {
            print(level, tag, msg, th);
        }
    }

    public static void error(String str) {
        if (enabled) {
            print(LogLevel.ERROR, "#ReaderLog", str, null);
        }
    }

    public static void print(LogLevel logLevel, String str, String str2, Throwable th) {
        // A null message is logged as an empty string.
        if (str2 == null) {
            str2 = "";
        }
        // The prefix is added even to the default tag, so error("x") logs under the tag
        // "#ReaderLog:#ReaderLog".
        str = StringUtils2.concatStrings("#ReaderLog:", str);
        // Dispatch is by enum ordinal: 0 debug, 1 error, 2 info, 3 verbose, 4 warn, and anything
        // else logs nothing; reordering the LogLevel constants would change which Log method is
        // used.
        switch (logLevel.ordinal()) {
            case 3:
                if (th == null) {
                    Log.v(str, str2);
                    return;
                } else {
                    Log.v(str, str2, th);
                    return;
                }
            case 0:
                if (th == null) {
                    Log.d(str, str2);
                    return;
                } else {
                    Log.d(str, str2, th);
                    return;
                }
            case 2:
                if (th == null) {
                    Log.i(str, str2);
                    return;
                } else {
                    Log.i(str, str2, th);
                    return;
                }
            case 1:
                if (th == null) {
                    Log.e(str, str2);
                    return;
                } else {
                    Log.e(str, str2, th);
                    return;
                }
            case 4:
                if (th == null) {
                    Log.w(str, str2);
                    return;
                } else {
                    Log.w(str, str2, th);
                    return;
                }
            default:
                return;
        }
    }
}
