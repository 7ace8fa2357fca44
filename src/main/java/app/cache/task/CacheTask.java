/*
 * Serves as the base for cache work items whose work runs in process(), plus static helpers that
 * build cache keys and file paths and write chapter text to disk. Keys combine a book id, a
 * ReadTypeCodec encoding and, for buildKey and buildFileKey, a suffix from typeSuffix.
 * writeCacheFile, cacheFilePath and deleteCacheFile resolve a name to the same .txt file in the
 * temp files directory. Events reach the TaskListener through notifyListener, which holds the
 * monitor of the task's RequestQueueThread while calling it when that thread is set.
 */
package app.cache.task;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.callback.ReaderComponent;
import app.reader.download.DownloadPriority;

import app.cache.ChapterInfo3;
import app.cache.ReadType;
import app.cache.ReadTypeCodec;
import app.cache.TextModelListDirectory;
import app.reader.view.library.ReaderApp;
import app.book.sync.CatalogLoadManager;
import app.browser.kernel.ReaderUtils;
import app.provider.util.StringUtils2;

public abstract class CacheTask extends ReaderComponent {
    // Collapses runs of three or more spaces before a line break.
    public static String[][] replaceRules = new String[][]{{" {3,}\\n", "\n"}};
    /**
     * Keeps the application context rather than the passed one, so a task does not hold on to a
     * shorter-lived context such as an activity.
     */
    public Context appContext;
    public DownloadPriority priority;
    public TaskListener listener;
    public String key;
    public int type;
    /**
     * cancelLoad sets this to true.
     */
    public boolean active;
    public String taskName;
    /**
     * When set, notifyListener synchronizes on this thread before calling the listener.
     */
    public RequestQueueThread queueThread;
    /** The queue list (0 is polled first) the task was enqueued in. */
    public int queueIndex;

    public CacheTask(Context context, String key, TaskListener listener) {
        appContext = context.getApplicationContext();
        this.key = key;
        this.listener = listener;
    }

    // Returns 0 on success, -1 if there is nothing to write, -2 if writing failed.
    public static int writeCacheFile(String fileName, String header, String content) {
        // Rules run in order. A rule with an empty pattern or a null replacement sets content to
        // null, and the loop stops once content is empty, so the method then returns -1.
        String[][] rules = replaceRules;
        if (!TextUtils.isEmpty(content)) {
            if (rules != null) {
                int j = rules.length;
                for (int i = 0; i < j; ++i) {
                    String[] rule = rules[i];
                    String pattern = rule[0];
                    String replacement = rule[1];
                    if ((!TextUtils.isEmpty(content)) && (!TextUtils.isEmpty(pattern)) && (replacement != null)) {
                        content = content.replaceAll(pattern, replacement);
                    } else {
                        content = null;
                    }
                    if (TextUtils.isEmpty(content)) {
                        break;
                    }
                }
            }
            // An empty header also returns -1 without writing anything.
            if ((!TextUtils.isEmpty(header)) && (!TextUtils.isEmpty(content))) {
                String tempDir = Paths.TempFilesDirectoryOption().getValue();
                String filePath = cacheFilePath(fileName);
                // The temp directory is created first because opening the output stream fails when
                // the parent directory is missing.
                File file = new File(tempDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                file = new File(filePath);
                OutputStreamWriter writer = null;
                try {
                    writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
                    writer.write(header.toCharArray());
                    // The rule has already collapsed every run of three or more spaces before a
                    // newline in the content (e.g. "a    \nb" becomes "a\nb"), so this three-space
                    // separator can only appear between header and content.
                    writer.write("   \n".toCharArray());
                    writer.write(content.toCharArray());
                    writer.flush();
                } catch (IOException e) {
                    // The finally block still closes the writer before -2 is returned, and errors
                    // from close are ignored.
                    return -2;
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException e) {

                        }
                    }
                }
                return 0;
            }
            return -1;
        }
        return -1;

    }

    /**
     * With lastPage true, returns the last chapter index and only falls back to the pageId search
     * when there are no chapters. Otherwise returns the first index whose chapterId equals pageId,
     * or -1. Example: three chapters and lastPage true give 2.
     */
    public static int indexOfPage(TextModelListDirectory directory, String pageId, boolean lastPage) {
        int ret = -1;
        if (directory != null) {
            if (lastPage)
                ret = directory.chapters.size() - 1;
            if (ret < 0 && !TextUtils.isEmpty(pageId))
                for (int i = 0; i < directory.chapters.size(); i++) {
                    ChapterInfo3 chapter = directory.getChapter(i);
                    if ((chapter != null) && pageId.equals(chapter.chapterId)) {
                        ret = i;
                        break;
                    }
                }
        }
        return ret;
    }

    /**
     * The index comes before the encoded read type here, the reverse of buildChapterKey. Example:
     * id "b1", index 4 and type 1 give "b1_4_" + encoded type + "_clean".
     */
    public static String buildKey(String id, int index, ReadType readType, int type) {
        return id + "_" + index + "_" + ReadTypeCodec.encode(readType) + typeSuffix(type);
    }

    public static void ensureDirectories() {
        String cacheDir = Paths.cacheDirectory();
        String tempDir = Paths.TempFilesDirectoryOption().getValue();
        if (!TextUtils.isEmpty(cacheDir)) {
            File dir = new File(cacheDir);
            if (!dir.exists())
                dir.mkdirs();
        }
        if (!TextUtils.isEmpty(tempDir)) {
            File dir = new File(tempDir);
            if (!dir.exists())
                dir.mkdirs();
        }
    }

    /**
     * Maps type codes 1 to 8 to a suffix beginning with an underscore. Any other code yields
     * "_unknown", so keys for different unknown types collide.
     */
    public static String typeSuffix(int type) {
        switch (type) {
            case 2:
                return "_plain";
            case 1:
                return "_clean";
            case 4:
                return "_refresh";
            case 3:
                return "_organized";
            case 5:
                return "_getLastPageData";
            case 6:
                return "_remain";
            case 7:
                return "_offlineable";
            case 8:
                return "_updateChapter";
            default:
                return "_unknown";
        }
    }

    /**
     * Builds id_readType_index and appends "_suffix" only when the suffix is non-empty, so an
     * empty suffix leaves no trailing underscore.
     */
    public static String buildChapterKey(ReadType readType, String id, int index, String suffix) {
        String str = StringUtils2.newBuilder(id).append("_").append(ReadTypeCodec.encode(readType)).append("_").append(index).toString();
        if (!TextUtils.isEmpty(suffix))
            str = StringUtils2.joinThree(str, "_", suffix);
        return str;
    }

    /**
     * inside false appends "_out", which keeps the inside and outside variants of the same id and
     * type apart.
     */
    public static String buildFileKey(String id, ReadType readType, int type, boolean inside) {
        return StringUtils2.newBuilder(id).append("_").append(ReadTypeCodec.encode(readType)).append(typeSuffix(type)).append(inside ? "" : "_out").toString();
    }

    /**
     * Reads the temp directory option on every call and builds <tempDir>/<fileName>.txt.
     */
    public static String cacheFilePath(String fileName) {
        return Paths.TempFilesDirectoryOption().getValue() + File.separator + fileName + ".txt";
    }

    public static void deleteCacheFile(String fileName) {
        String path = cacheFilePath(fileName);
        File file = new File(path);
        if (file.exists())
            file.delete();
    }

    /**
     * Returns null for null or empty text. The hex comes from BigInteger, so it is lowercase and
     * drops leading zeros, and a result can be shorter than 32 characters. The text is converted
     * to bytes with the platform default charset.
     */
    public static String md5(String text) {
        try {
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = text.getBytes();
            digest.update(bytes, 0, bytes.length);
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }

    /**
     * Stops the wait of the loader held by the manager that getVoiceDataCache returns for the
     * reader bootstrap. It returns quietly when the app, bootstrap, manager or loader is missing,
     * though active is set to true before any check.
     */
    public void cancelLoad() {
        active = true;
        ReaderApp app = (ReaderApp) ZLibrary.Instance();
        if ((app != null) && (app.bootstrap() != null)) {
            CatalogLoadManager manager = ReaderUtils.getVoiceDataCache(app.bootstrap());
            if (manager == null)
                return;
            TokenWaiter waiter = manager.loader;
            if ((waiter != null))
                waiter.cancelWait();
        }
    }

    /**
     * Does nothing when no listener is set. When a queue thread is set, the listener runs while
     * holding that thread's monitor, so calls from different tasks sharing the thread never
     * overlap.
     */
    public void notifyListener(int event, Object... args) {
        TaskListener listener = this.listener;
        if (listener != null) {
            RequestQueueThread thread = queueThread;
            if (thread != null) {
                synchronized (thread) {
                    this.listener.onEvent(event, args);
                    return;
                }
            } else {
                listener.onEvent(event, args);
                return;
            }
        }
    }

    /**
     * Subclasses put the task's actual work here.
     */
    public abstract void process();
}
