/*
 * Static logging front end for the novel module. Every method except logWithLevel checks the
 * enabled flag, which is set from UbcUtils.DEBUG when the class loads. Messages go on to
 * logWithLevel, which prefixes the tag and picks the android.util.Log call by level. The many
 * short methods are aliases that fix a level or a default tag. Exceptions passed alone are printed
 * with printStackTrace instead of going through Log.
 */
package app.novel.detail;

import android.util.Log;

import app.ad.inner.union.stats.UbcUtils;
import app.reader.tail.LogLevel;
import app.provider.util.StringUtils2;

public abstract class NovelLog {
    /**
     * Gate for all output; both fields get the same value in the static block below.
     */
    public static boolean enabled = false;
    public static boolean debugMode;

    static {
        boolean z;
        if (UbcUtils.DEBUG) {
            z = true;
        } else {
            z = false;
        }
        enabled = z;
        debugMode = z;
    }

    /**
     * Prints to the standard error stream rather than as a tagged Log line.
     */
    public static void logException(Exception exc) {
        if (enabled) {
            exc.printStackTrace();
        }
    }

    public static void logDebug(String tag, String content) {
        if (enabled) {
            logWithLevel(LogLevel.DEBUG, tag, content, null);
        }
    }

    public static void logInfo(String tag, String content) {
        if (enabled) {
            logWithLevel(LogLevel.INFO, tag, content, null);
        }
    }

    public static void logError(String tag, String content) {
        if (enabled) {
            logWithLevel(LogLevel.ERROR, tag, content, null);
        }
    }

    /**
     * Does not check enabled itself, so direct calls log even when enabled is false; the wrappers
     * do the check.
     */
    public static void logWithLevel(LogLevel level, String tag, String content, Throwable t) {
        // Null content becomes an empty string so every Log call gets a message.
        if (content == null) {
            content = "";
        }
        // Example: tag "Reader" is logged as "#NovelLog:Reader".
        tag = StringUtils2.concatStrings("#NovelLog:", tag);
        // The switch is on the ordinal, so it depends on the declaration order of LogLevel: 0 goes
        // to Log.d, 1 to Log.e, 2 to Log.i, 3 to Log.v and 4 to Log.w. Any other ordinal logs
        // nothing.
        int lvl = level.ordinal();
        switch (lvl) {
            case 0:
                if (t != null) {
                    Log.d(tag, content, t);
                    return;
                } else {
                    Log.d(tag, content);
                    return;
                }
            case 1:
                if (t != null) {
                    Log.e(tag, content, t);
                    return;
                } else {
                    Log.e(tag, content);
                    return;
                }
            case 2:
                if (t != null) {
                    Log.i(tag, content, t);
                    return;
                } else {
                    Log.i(tag, content);
                    return;
                }
            case 3:
                if (t != null) {
                    Log.v(tag, content, t);
                    return;
                } else {
                    Log.v(tag, content);
                    return;
                }
            case 4:
                if (t != null) {
                    Log.w(tag, content, t);
                    return;
                } else {
                    Log.w(tag, content);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The default tag is prefixed too, giving "#NovelLog:#NovelLog".
     */
    public static void logDebug(String content) {
        if (enabled) {
            logWithLevel(LogLevel.DEBUG, "#NovelLog", content, null);
        }
    }

    public static void logError(String content, Throwable t) {
        if (enabled) {
            logWithLevel(LogLevel.ERROR, "#NovelLog", content, t);
        }
    }

    public static void logStackTrace(String tag) {
        if (enabled) {
            // Each stack frame, including the frames of this logging call itself, becomes its own
            // debug line under the given tag.
            for (StackTraceElement ste : Thread.currentThread().getStackTrace()) {
                logWithLevel(LogLevel.DEBUG, tag, ste.toString(), null);
            }
        }
    }

    public static void logError(String content) {
        if (enabled) {
            logWithLevel(LogLevel.ERROR, "#NovelLog", content, null);
        }
    }

    // The other names callers log under: each goes to the same level-mapped logger.

    public static void d(String tag, String content) {
        logDebug(tag, content);
    }

    public static void debug(String tag, String content) {
        logDebug(tag, content);
    }

    /**
     * Despite its name, this prints the stack trace rather than writing a debug line.
     */
    public static void debug(Exception exc) {
        logException(exc);
    }

    public static void printException(Exception exc) {
        logException(exc);
    }

    public static void log(String tag, String content) {
        logDebug(tag, content);
    }

    public static void log(String content) {
        logDebug(content);
    }

    /**
     * Unlike logWithLevel, this entry point checks the enabled flag.
     */
    public static void log(LogLevel level, String tag, String content, Throwable t) {
        if (enabled) {
            logWithLevel(level, tag, content, t);
        }
    }

    public static void logMessage(String content) {
        logDebug(content);
    }

    public static void logVerbose(String tag, String content) {
        if (enabled) {
            logWithLevel(LogLevel.VERBOSE, tag, content, null);
        }
    }

    public static void logWarn(String tag, String content) {
        if (enabled) {
            logWithLevel(LogLevel.WARN, tag, content, null);
        }
    }

    /**
     * Same doubled default tag as logDebug(String): "#NovelLog:#NovelLog".
     */
    public static void logWarn(String content) {
        logWarn("#NovelLog", content);
    }

    public static void warn(String tag, String content) {
        logWarn(tag, content);
    }

    public static void logWarning(String tag, String content) {
        logWarn(tag, content);
    }

    public static void logWarning(String content) {
        logWarn("#NovelLog", content);
    }

    public static void error(String content) {
        logError(content);
    }

    public static void logTagError(String tag, String content) {
        logError(tag, content);
    }

    public static void logFailure(String content) {
        logError(content);
    }
}
