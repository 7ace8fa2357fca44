/*
 * Static helpers used by the image loader and the reader. One group builds a fixed-size executor
 * whose threads come from newThreadFactory and picks a cache directory. Another copies streams,
 * calling isBelowThreshold before the first read and after each write so a CopyListener can stop
 * the copy. A third reads the open book's chapter data from the shared singletons ReaderBridge,
 * ReaderHelper and ReaderController, returning 0, "" or the input index when any link is missing.
 * The rest cover network state, toasts, threads, text, arrays and colours.
 */
package app.imageloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.json.JSONObject;

import app.provider.util.StringUtils2;
import app.reader.BookInfo;
import org.geometerplus.android.fbreader.FBReader;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.BookInfo2;
import app.reader.callback.ReaderBridge;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.IoUtils.CopyListener;
import state.core.runtime.reader.params.ProgramParams;
import app.reader.stats.tasks.ToastTask;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;

import app.navigation.ReaderController;
import app.reader.control.ReadController;
import app.cache.ChapterInfo3;
import app.cache.ReadType;
import app.cache.ChapterModelList;
import app.cache.TextModelListDirectory;
import app.reader.view.library.ReaderApp;
import app.reader.core.paint.ColorValue;
import engine.core.model.util.text.CharSearchPattern;

public abstract class AppUtils2 {

    private static final String LOG_FAKE_CACHE_DIR_USED = "Can't define system cache directory! '%s' will be used.";
    private static final String LOG_CANT_CREATE_NOMEDIA_FILE = "Can't create \".nomedia\" file in application external cache directory";

    /**
     * Core and maximum size are both threadPoolSize with zero keep-alive, so surplus tasks wait in
     * the queue instead of starting new threads. With LIFO the deque hands out the most recently
     * queued task first.
     */
    public static Executor createExecutor(int threadPoolSize, int threadPriority, QueueProcessingType tasksProcessingType) {
        boolean lifo = tasksProcessingType == QueueProcessingType.LIFO;
        BlockingQueue<Runnable> taskQueue =
                lifo ? new LIFOLinkedBlockingDeque<Runnable>() : new LinkedBlockingQueue<Runnable>();
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, taskQueue,
                newThreadFactory(threadPriority, "uil-pool-"));
    }

    /** Logs the page the chapter-tail ad is placed on. */
    public static void logPageNumber(int pageNumber) {
        Log.d("adinside", "tail ad page " + pageNumber);
    }

    /**
     * The toast shows the text that buildErrorMessage resolves for bannerResult, not the raw
     * string.
     */
    public static void showToast(Context context, String bannerResult) {
        Toast.makeText(context, buildErrorMessage(bannerResult), Toast.LENGTH_SHORT).show();
    }

    /**
     * Tries three places in turn. The first is external Android/data/<package>/cache, used only
     * with individualDir, mounted storage and the write permission granted. The second is the
     * context's internal cache dir, and the last is a hand-built /data/data/<package>/cache/ path.
     */
    public static File getCacheDirectory(Context context, boolean individualDir) {
        String sdCardPotentialAbsentState;
        try {
            sdCardPotentialAbsentState = Environment.getExternalStorageState();
        } catch (NullPointerException | IncompatibleClassChangeError e) {
            sdCardPotentialAbsentState = "";
        }

        File cacheDir = null;
        if (individualDir && Environment.MEDIA_MOUNTED.equals(sdCardPotentialAbsentState)
                && context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            File externalStorageDir = new File(Environment.getExternalStorageDirectory(), "Android");
            File dataDir = new File(externalStorageDir, "data");
            File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
            if (!appCacheDir.exists()) {
                if (!appCacheDir.mkdirs()) {
                    L.w("Unable to create external cache directory");
                } else {
                    // The marker is written only when the directory was just created; failing to
                    // write it is logged and the directory is still used.
                    try {
                        new File(appCacheDir, ".nomedia").createNewFile();
                    } catch (IOException e) {
                        L.i(LOG_CANT_CREATE_NOMEDIA_FILE);
                    }
                    cacheDir = appCacheDir;
                }
            } else {
                cacheDir = appCacheDir;
            }
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        // This last fallback only builds a path; nothing creates the directory, so the returned
        // File may not exist.
        if (cacheDir == null) {
            String cacheDirPath = StringUtils2.newBuilder("/data/data/")
                    .append(context.getPackageName()).append("/cache/").toString();
            L.w(LOG_FAKE_CACHE_DIR_USED, cacheDirPath);
            cacheDir = new File(cacheDirPath);
        }
        return cacheDir;
    }

    /**
     * Returns 0 when no ReadController is registered, no page state or directory is open, or the
     * per-chapter share is 0. Otherwise it divides (remainingScrollHeight minus getProgress at
     * cursor 0,0,0) by that share. Example: 4 directory chapters, height 1000 and progress 200
     * give (1000-200)/(1/4) = 3200.
     */
    public static float getRemainingTime(float remainingScrollHeight, int pageCount) {
        ReadController bridge = (ReadController) ReaderBridge.instance;
        if (bridge == null) {
            return 0f;
        }
        ChapterModelList chapterModel = app.reader.menu.ReaderHelper.getCurrentPageState();
        if (chapterModel == null || chapterModel.bookDirectory == null) {
            return 0f;
        }
        float pageHeight = chapterModel.getProgress(pageCount, ChapterModelList.formatCursor(0, 0, 0));
        int pageIndex = chapterModel.findChapterIndex(pageCount);
        float remainingPixels = remainingScrollHeight - pageHeight;
        float pageProgress;
        // Offline, the share is the found chapter index over the chapter-list size, so index 0
        // makes the whole result 0; otherwise it is one over the directory's chapter count.
        if (chapterModel.readType == ReadType.PLAIN_OFFLINE) {
            pageProgress = chapterModel.chapterList.size() > 0
                    ? (float) pageIndex / chapterModel.chapterList.size()
                    : 0f;
        } else {
            pageProgress = chapterModel.bookDirectory.chapters.size() > 0
                    ? 1f / chapterModel.bookDirectory.chapters.size()
                    : 0f;
        }
        return pageProgress > 0f ? remainingPixels / pageProgress : 0f;
    }

    /**
     * Sets key to defaultValue as a reader property only when the ReaderManager has a
     * readerLauncher; otherwise it does nothing.
     */
    public static void newThreadFactoryLog(Context context, String key, String defaultValue) {
        final ReaderViewBridge bridge = ReaderManager.getInstance(context).readerLauncher;
        if (bridge != null) {
            ReaderManager.getInstance(context).setReaderProperty(key, defaultValue);
        }
    }

    /**
     * True only when reader book info and a current book both exist and the book's id equals
     * info.id. A null id gives false.
     */
    public static boolean isCurrentBook() {
        BookInfo info = ReaderController.getInstance().bookInfo;
        if (info == null) {
            return false;
        }
        Book book = ReaderController.getInstance().getCurrentBook();
        if (book == null) {
            return false;
        }
        // The id comes from a BookInfo built afresh from the current book on each call.
        String bookName = book.createBookInfo().id;
        return !(bookName == null || !bookName.equals(info.id));
    }

    // A copy is cancelled only when the task no longer wants it and less than 75% has been read.
    public static boolean isBelowThreshold(CopyListener task, int current, int total) {
        if (task == null) {
            return false;
        }
        // A task that still wants the copy keeps it going.
        if (task.onBytesCopied(current, total)) {
            return false;
        }
        // Integer percentage: 300 of 500 bytes gives 60, below 75, so the copy stops; 400 of 500
        // gives 80 and it continues.
        return current * 100 / total < 75;
    }

    /**
     * Gives "" unless a ReadController is registered and the index lies inside the open directory.
     * A non-empty "cid" in the chapter's extraInfo JSON wins; otherwise the result is
     * sourceChapter.bookTitle, or "" without a source chapter.
     */
    public static String getChapterCid(int chapterIndex) {
        ReadController bridge = (ReadController) ReaderBridge.instance;
        if (bridge != null) {
            ChapterModelList chapterModel = app.reader.menu.ReaderHelper.getCurrentPageState();
            if (chapterModel == null) {
                return "";
            }
            TextModelListDirectory directory = chapterModel.bookDirectory;
            if (directory == null) {
                return "";
            }
            if (chapterIndex >= 0 && chapterIndex < directory.chapters.size()) {
                ChapterInfo3 chapterInfo3 = directory.getChapter(chapterIndex);
                if (chapterInfo3 == null) {
                    return "";
                }

                String extraInfo = chapterInfo3.extraInfo;
                if (!TextUtils.isEmpty(extraInfo)) {
                    try {
                        JSONObject jsonObject = new JSONObject(extraInfo);
                        if (!TextUtils.isEmpty(jsonObject.optString("cid"))) {
                            return jsonObject.optString("cid");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                BookInfo2 bookInfo2 = chapterInfo3.sourceChapter;
                if (bookInfo2 == null) {
                    return "";
                }
                return bookInfo2.bookTitle;
            }
        }
        return "";
    }

    /** The read type (its ordinal) of the open book's chapter at the index; 0 when the catalog has no such chapter or type. */
    public static int getReadType(int chapterIndex) {
        ChapterModelList chapterModel = app.reader.menu.ReaderHelper.getCurrentPageState();
        TextModelListDirectory directory = chapterModel != null ? chapterModel.bookDirectory : null;
        ChapterInfo3 chapter = directory != null && chapterIndex >= 0 && chapterIndex < directory.chapters.size()
                ? directory.getChapter(chapterIndex) : null;
        return chapter != null && chapter.readType != null ? chapter.readType.ordinal() : 0;
    }

    /**
     * The open book's chapter at the index as the source catalog orders it (its chapterPosition);
     * the index itself when the chapter is not in the open directory.
     */
    public static int getChapterOrder(int chapterIndex) {
        ChapterModelList chapterModel = app.reader.menu.ReaderHelper.getCurrentPageState();
        TextModelListDirectory directory = chapterModel != null ? chapterModel.bookDirectory : null;
        if (directory != null && chapterIndex >= 0 && chapterIndex < directory.chapters.size()) {
            ChapterInfo3 chapterInfo3 = directory.getChapter(chapterIndex);
            if (chapterInfo3 != null) {
                return chapterInfo3.chapterPosition;
            }
        }
        return chapterIndex;
    }

    /**
     * Packs the reader's ColorValue channels into an Android ARGB int.
     */
    public static int toArgbColor(ColorValue argbColor) {
        return Color.argb(argbColor.alpha, argbColor.red, argbColor.green, argbColor.blue);
    }

    /**
     * Returns a new array of newLength holding the first originalLength entries, the rest null.
     * originalLength may not exceed either length, or arraycopy throws.
     */
    public static String[] resizeStringArray(String[] original, int originalLength, int newLength) {
        String[] copy = new String[newLength];
        if (originalLength > 0) {
            System.arraycopy(original, 0, copy, 0, originalLength);
        }
        return copy;
    }

    public static float squareRoot(float value) {
        return (float) Math.sqrt(value);
    }

    public static String buildErrorMessage(String errorMessage) {
        // Returns the text of the child named errorMessage under the "errorMessage" program
        // parameters.
        return ProgramParams.getIntProgramParams("errorMessage").child(errorMessage).text();
    }

    /**
     * Every exception from close is swallowed, not only IOException.
     */
    public static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns null for a null context, when the connectivity service cannot be obtained (the error
     * is printed), or when no network is active.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = null;
        try {
            cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

    public static ThreadFactory newThreadFactory(int threadPriority, String threadNamePrefix) {
        return new NamedThreadFactory(threadPriority, threadNamePrefix);
    }

    /**
     * Codes: 0 for no connected network, 1 for Wi-Fi, 2 for any other connected type. The context
     * must be non-null, since getApplicationContext is called before any check.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context.getApplicationContext());
        if (networkInfo == null || !networkInfo.isConnected()) {
            return 0;
        }
        return (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) ? 1 : 2;
    }

    /**
     * The limit is landscapeWidth when ZLibrary reports "landscape", else portraitWidth. Longer
     * text is cut, trimmed and given "…": "Hello world" with limit 6 becomes "Hello…". Text at or
     * under the limit is returned unchanged, and null or empty gives "".
     */
    public static String ellipsize(String text, int portraitWidth, int landscapeWidth) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        ZLibrary zLibrary = ZLibrary.Instance();
        if ("landscape".equals(zLibrary == null ? null : zLibrary.getOrientationOption().getValue())) {
            portraitWidth = landscapeWidth;
        }
        if (text.length() > portraitWidth) {
            return text.substring(0, portraitWidth).trim() + "…";
        } else {
            return text;
        }
    }

    // Returns the match position relative to targetOffset, or -1; ignoreCase compares against both char sets.
    public static int indexOfPattern(char[] target, int targetOffset, int targetLength, CharSearchPattern pattern, int fromIndex) {
        if (fromIndex < 0) {
            fromIndex = 0;
        }
        char[] patternChars = pattern.chars;
        int patternLength = patternChars.length;
        // fromIndex counts from targetOffset, while i runs over absolute indices up to the last
        // start where the whole pattern fits. Example: offset 10, length 20, pattern 3 gives last
        // start 27. The pattern needs at least one char.
        int lastPotentialMatch = targetOffset + targetLength - patternLength;
        if (pattern.ignoreCase) {
            // Each position matches if the target char equals the char at that position in either
            // chars or altChars, so altChars must be at least as long as chars.
            char[] altPatternChars = pattern.altChars;
            char firstChar = patternChars[0];
            char altFirstChar = altPatternChars[0];
            int startIndex = fromIndex + targetOffset;

            for (int i = startIndex; i <= lastPotentialMatch; i++) {
                char currentChar = target[i];
                if (currentChar == firstChar || currentChar == altFirstChar) {
                    int matchPos = i + 1;
                    int patternPos = 1;
                    while (patternPos < patternLength) {
                        char targetChar = target[matchPos];
                        if (patternChars[patternPos] != targetChar && altPatternChars[patternPos] != targetChar) {
                            break;
                        }
                        patternPos++;
                        matchPos++;
                    }
                    if (patternPos >= patternLength) {
                        return i - targetOffset;
                    }
                }
            }
        } else {
            char firstChar = patternChars[0];
            int startIndex = fromIndex + targetOffset;

            for (int i = startIndex; i <= lastPotentialMatch; i++) {
                if (target[i] == firstChar) {
                    int matchPos = i + 1;
                    int patternPos = 1;
                    // Plain mode needs exact char equality at every position.
                    while (patternPos < patternLength && patternChars[patternPos] == target[matchPos]) {
                        patternPos++;
                        matchPos++;
                    }
                    if (patternPos >= patternLength) {
                        return i - targetOffset;
                    }
                }
            }
        }
        return -1;
    }

    public static File getCacheDir(Context context) {
        // External storage is preferred because individualDir is true.
        return getCacheDirectory(context, true);
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Only searchString is lower-cased, and query is matched as given, so upper-case letters in
     * the query do not match their lower-cased form in the text. The length check is a shortcut.
     */
    public static boolean containsIgnoreCase(String searchString, String query) {
        if (searchString.length() < query.length()) {
            return false;
        }
        String lowerCaseSearchString = searchString.toLowerCase();
        return lowerCaseSearchString.indexOf(query) >= 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        NetworkInfo networkInfo = getActiveNetworkInfo(context.getApplicationContext());
        // Uses isAvailable rather than isConnected, so true can come back while no connection is
        // up; getNetworkType checks isConnected.
        return networkInfo != null && networkInfo.isAvailable();
    }

    public static <T> boolean isEqual(T expected, T actual) {
        return expected == null ? actual == null : expected.equals(actual);
    }

    /**
     * available() serves as the progress total; when it reports 0 or less, 500 KB (512000 bytes)
     * is assumed. A stop from isBelowThreshold returns false and leaves the output partly written
     * and unflushed. Only a full copy flushes and returns true. Neither stream is closed here.
     */
    public static boolean copyStream(InputStream inputStream, OutputStream outputStream, CopyListener task, int bufferSize) throws IOException {
        int totalBytesRead = 0;
        int streamSize = inputStream.available();
        if (streamSize <= 0) {
            streamSize = 500 * 1024;
        }
        byte[] buffer = new byte[bufferSize];
        if (isBelowThreshold(task, 0, streamSize)) {
            return false;
        }
        while (true) {
            int bytesRead = inputStream.read(buffer, 0, bufferSize);
            if (bytesRead == -1) {
                break;
            }
            outputStream.write(buffer, 0, bytesRead);
            totalBytesRead += bytesRead;
            if (isBelowThreshold(task, totalBytesRead, streamSize)) {
                return false;
            }
        }
        outputStream.flush();
        return true;
    }

    /**
     * Null or empty gives "". Separators go only between items, so ["a","b"] with "," gives "a,b".
     */
    public static String join(List<String> list, String separator) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (String item : list) {
            if (first) {
                first = false;
            } else {
                result.append(separator);
            }
            result.append(item);
        }
        return result.toString();
    }

    /**
     * Posts a ToastTask to the current FBReader's UI thread. It does nothing when ZLibrary has no
     * instance or there is no current reader, and it requires that instance to be a ReaderApp.
     */
    public static void showOnUi(final String message) {
        ReaderApp app = (ReaderApp) ZLibrary.Instance();
        if (app == null) {
            return;
        }
        final FBReader activity = app.getCurrentReader();
        if (activity != null) {
            activity.runOnUiThread(new ToastTask(activity, message));
        }
    }

    // Averages each ARGB channel over the top-left corner of the bitmap (at most 7x7 pixels).
    public static ColorValue computeAverageColor(Bitmap bitmap) {
        final int SAMPLE_SIZE = 7;
        int width = Math.min(bitmap.getWidth(), SAMPLE_SIZE);
        int height = Math.min(bitmap.getHeight(), SAMPLE_SIZE);

        long alphaSum = 0, redSum = 0, greenSum = 0, blueSum = 0;

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int pixel = bitmap.getPixel(x, y);
                // Channels are summed in their shifted positions as longs, so 49 alpha values near
                // 255<<24 cannot overflow. The shift after division recovers 0-255: 49 pixels of
                // red 100 sum to 49*(100<<16), and dividing by 49 and shifting right 16 gives 100.
                // Alpha uses >>> to avoid sign spread.
                alphaSum += (long) (pixel >>> 24) << 24;
                redSum += (((pixel >> 16) & 0xff) << 16);
                greenSum += (((pixel >> 8) & 0xff) << 8);
                blueSum += pixel & 0xff;
            }
        }

        int pixelCount = width * height;
        long avgAlpha = alphaSum / pixelCount;
        long avgRed = redSum / pixelCount;
        long avgGreen = greenSum / pixelCount;
        long avgBlue = blueSum / pixelCount;
        return new ColorValue((int) ((avgAlpha >> 24) & 0xff), (int) ((avgRed >> 16) & 0xff), (int) ((avgGreen >> 8) & 0xff), (int) (avgBlue & 0xff));
    }

    /**
     * Throws for a null or empty suffix. The thread is named "BDSB_Reader_" plus the suffix and
     * set to maximum priority, but is not started.
     */
    public static Thread newNamedThread(Runnable task, String threadNameSuffix) {
        if (TextUtils.isEmpty(threadNameSuffix)) {
            throw new RuntimeException("thread name should not be empty");
        }
        Thread mThread = new Thread(task, StringUtils2.concatStrings("BDSB_Reader_", threadNameSuffix));
        mThread.setPriority(Thread.MAX_PRIORITY);
        return mThread;
    }

    /**
     * Works like resizeStringArray; unfilled slots hold '\0'.
     */
    public static char[] resizeCharArray(char[] original, int originalLength, int newLength) {
        char[] copy = new char[newLength];
        if (originalLength > 0) {
            System.arraycopy(original, 0, copy, 0, originalLength);
        }
        return copy;
    }

    /** The app's text of this name (a string resource of that name); the name itself when there is none. */
    public static String getText(String name) {
        Context context = novel.base.lib.runtime.invoke.NovelRuntime.getAppContext();
        // getIdentifier yields 0 when no such string exists, and a missing app context also gives
        // 0, so the name itself is returned.
        int id = context == null ? 0 : context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : name;
    }
}
