/*
 * Static timing logger for reader functions. When enabled, the start and end calls each write one
 * debug line under their own tag. Each line carries the function name, the current time, and the
 * time elapsed since the value returned by the reader bridge's duration(). The bridge is taken
 * from the ReaderManager instance at class load and fetched again by any call that finds it null.
 * Nothing is logged while it stays null.
 */
package app.reader.litereader.adapter;

import android.content.Context;
import android.util.Log;

import app.provider.util.StringUtils2;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;

public abstract class TimingLog {
    public static String START_TAG = "--xyl--duration--start--";
    public static String END_TAG = "--xyl--duration--end--";
    /**
     * Off by default; both log methods do nothing until this is set to true.
     */
    public static boolean enabled = false;
    public static ReaderViewBridge readerBridge = ReaderManager.getInstance((Context) null).readerLauncher;

    public static void logFunctionStart(String functionName) {
        if (enabled) {
            if (readerBridge == null) {
                readerBridge = ReaderManager.getInstance((Context) null).readerLauncher;
            }
            if (readerBridge != null) {
                Log.d(START_TAG, StringUtils2.newBuilderTriple(" -function-- ",
                        functionName, " -startTime--")
                        .append(System.currentTimeMillis()).append(" -duration--")
                        .append(System.currentTimeMillis() - readerBridge.duration()).toString());
            }
        }
    }

    public static void logFunctionEnd(String functionName) {
        if (enabled) {
            if (readerBridge == null) {
                readerBridge = ReaderManager.getInstance((Context) null).readerLauncher;
            }
            if (readerBridge != null) {
                // The text matches the start line, startTime label included, so only the tag tells
                // a start line from an end line.
                Log.d(END_TAG, StringUtils2.newBuilderTriple(" -function-- ",
                        functionName, " -startTime--")
                        .append(System.currentTimeMillis()).append(" -duration--")
                        .append(System.currentTimeMillis() - readerBridge.duration()).toString());
            }
        }
    }
}
