/*
 * Buffers analytics log lines in a newline-terminated text file and ad business records in a Room
 * database, for subclasses that supply the file locations and a cache refresh. init must run
 * first: it resolves both files, counts the existing lines into the shared counter and calls
 * refreshCache. After that, writeLog appends lines, readLogLines returns the oldest batch, and
 * trimLogLines drops that many lines from the front by copying the rest into the temp file and
 * renaming it over the log. File and database methods lock on the class object, so every subclass
 * instance shares one lock.
 */
package com.hz.ad.sdk.stat.base;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.hz.ad.sdk.HzAdManager;
import com.hz.ad.sdk.db.AdStatDb;
import com.hz.ad.sdk.data.model.AdBizInfo;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.FileUtils2;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.sdk.core.utils.StreamCloser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseAnalysisManager {
    protected boolean enabled = true;
    /**
     * Minimum seconds between flushes; needsFlush multiplies it by 1000 to compare it with
     * millisecond timestamps, so with 0 the time check passes unless lastCheckTime is in the
     * future.
     */
    protected long cacheIntervalSeconds = 0;
    /**
     * Line count that must be exceeded for needsFlush to return true before the interval has
     * elapsed.
     */
    protected int minLogCount = 0;
    /**
     * Millisecond timestamp that needsFlush measures the interval from; this class only reads it.
     */
    protected long lastCheckTime;

    /**
     * Upper bound on how many lines one readLogLines call returns.
     */
    protected int maxReadLines = 50;

    protected File logFile;
    protected File tempLogFile;

    /**
     * Number of lines in logFile, created by init and kept in step by writeLog and trimLogLines;
     * needsFlush treats null as zero lines.
     */
    protected AtomicInteger logLineCount;
    protected int flushInterval;

    protected boolean uploading;
    /** The number of log lines the running upload sent; a successful upload trims that many. */
    protected int pendingCount;
    /**
     * Runnables passed to execute run one at a time, in submission order.
     */
    protected ExecutorService executor = Executors.newSingleThreadExecutor();

    protected AdStatDb database;
    private boolean initialized;

    /**
     * Chains the three migrations so a database at version 1, 2 or 3 is upgraded step by step;
     * allowMainThreadQueries stops Room from rejecting the blocking calls below when they run on
     * the main thread.
     */
    public BaseAnalysisManager() {
        /** 初始化数据库 */
        database = Room.databaseBuilder(HzAdManager.getInstance().getContext(),
                AdStatDb.class, "hz_ad_stat.db")
                /** 加入版本兼容 */
                .addMigrations(migration1To2)
                .addMigrations(migration2To3)
                .addMigrations(migration3To4)
                .allowMainThreadQueries().build();
    }

    protected abstract int getCacheIntervalSeconds();

    protected abstract File getLogFile();

    protected abstract File getTempLogFile();

    public abstract void refreshCache();

    /**
     * Both new columns default to 0, so existing rows satisfy NOT NULL.
     */
    private static Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `startStamp` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `endStamp` INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * TEXT columns are nullable and get null on old rows; INTEGER columns are NOT NULL with
     * default 0.
     */
    private static Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `showId` TEXT");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `adSourceId` TEXT");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `adSourceIndex` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `requestId` TEXT");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `segmentId` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `aBTestId` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `expireTimestamp` INTEGER NOT NULL DEFAULT 0");
        }
    };

    private static Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `segmentName` TEXT");
            database.execSQL("ALTER TABLE AdBizInfo ADD COLUMN `customJson` TEXT");
        }
    };

    /** 供外部调用进行初始化操作 */
    public void init() {
        // Later calls return at once; the flag is set before any I/O, so a failed count still
        // leaves the manager initialized with a count of 0.
        if (initialized) {
            return;
        }
        initialized = true;

        logFile = getLogFile();
        tempLogFile = getTempLogFile();

        FileUtils2.ensureExists(logFile);

        LineNumberReader lineReader = null;
        try {
            /** 第一次初始化时计算日志总数 */
            lineReader = new LineNumberReader(new FileReader(logFile));
            // Reading to the end makes getLineNumber count line terminators: "a\nb\n" gives 2, and
            // "a\nb" gives 1. writeLog always appends "\n", so this matches the number of records.
            lineReader.skip(Long.MAX_VALUE);
            int logLineCount = lineReader.getLineNumber();
            if (this.logLineCount == null) {
                this.logLineCount = new AtomicInteger(logLineCount);
            }
            lineReader.close();

            LogUtils2.debug2("<LOG> init cache file log count : " + this.logLineCount.get());
        } catch (Throwable t) {
            LogUtils2.errorWithThrowable("<LOG> init read cache line fail", t);
        } finally {
            StreamCloser.close(lineReader);
        }

        // Fallback when the file could not be read.
        if (logLineCount == null) {
            logLineCount = new AtomicInteger(0);
        }

        refreshCache();
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Returns true once the interval has elapsed or the count exceeds minLogCount. Example:
     * interval 60, minLogCount 10, 30 s since the last check: 12 lines gives true, 5 lines gives
     * false.
     */
    public boolean needsFlush() {
        if (!initialized) {
            return false;
        }

        if (!enabled) {
            /** 被关闭 */
            return false;
        }

        long nowTime = System.currentTimeMillis();
        long timeDiff = nowTime - lastCheckTime;
        if (timeDiff < cacheIntervalSeconds * 1000 &&
                (logLineCount == null || logLineCount.get() <= minLogCount)) {
            /** 未到缓存间隔并且日志数量不超过最低值 */
            return false;
        }

        return true;
    }

    public void writeLog(String logStr) {
        // The class-level lock serializes writes, reads and trims across all managers, even when
        // they use different files.
        synchronized (BaseAnalysisManager.class) {
            long timestamp = System.currentTimeMillis();

            FileWriter writer = null;
            try {
                FileUtils2.ensureExists(logFile);

                writer = new FileWriter(logFile, true);
                writer.append(logStr);
                writer.append("\n");
                writer.flush();
                writer.close();

                // Reached only when the write and close did not throw, so a failed write leaves
                // the count unchanged.
                int lineCount = logLineCount.incrementAndGet();
            } catch (OutOfMemoryError | StackOverflowError e) {
                // Errors are swallowed; the caller gets no signal that the line was lost.
                System.gc();
            } catch (Exception | Error e) {
            } finally {
                StreamCloser.close(writer);
            }
        }
    }

    public List<String> readLogLines() {
        synchronized (BaseAnalysisManager.class) {
            List<String> result = new ArrayList<>();

            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(logFile));

                // Reading starts at the top of the file, so the result is the oldest lines; it is
                // empty when the file is empty or cannot be read.
                for (int i = 0; i < maxReadLines; i++) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }

                    result.add(line);
                }

                StreamCloser.close(reader);
            } catch (Throwable t) {
                LogUtils2.errorWithThrowable("<LOG> read log fail", t);
            }

            return result;
        }
    }

    /**
     * 从日志文件中将最早的 lines 条日志移除
     * @param lines
     */
    public void trimLogLines(final int lines) {
        // Callers pass the size of the batch they read, so only lines already handed out are
        // removed while the lock blocks concurrent writes.
        synchronized (BaseAnalysisManager.class) {
            BufferedReader reader = null;
            try {
                FileUtils2.ensureExists(logFile);
                FileUtils2.ensureExists(tempLogFile);

                reader = new BufferedReader(new FileReader(logFile));

                // Opened without append, so the temp file is truncated before copying.
                FileWriter fileWriter = new FileWriter(tempLogFile);
                int count = 0;
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }

                    count++;

                    if (count <= lines) {
                        /** 删除最前边的 lines 条记录 */
                        continue;
                    }

                    fileWriter.append(line);
                    fileWriter.append("\n");
                }

                fileWriter.flush();
                StreamCloser.close(fileWriter);
                StreamCloser.close(reader);

                // Clamped at 0: a count of 3 trimmed by 5 becomes 0 instead of -2.
                logLineCount.set(Math.max(logLineCount.get() - lines, 0));

                // Replaces the old log with the copied remainder; a failure before this point
                // leaves logFile untouched.
                logFile.delete();
                tempLogFile.renameTo(logFile);
            } catch (OutOfMemoryError | StackOverflowError e) {
                e.printStackTrace();
                System.gc();
            } catch (Throwable t) {
                LogUtils2.errorWithThrowable("<LOG> remove log fail", t);
            } finally {
                StreamCloser.close(reader);
            }

        }
    }

    public void saveAdBizInfo(AdBizInfo adBizInfo) {
        synchronized (BaseAnalysisManager.class) {
            try {
                // Failures are swallowed, so the record may be silently dropped.
                database.put(adBizInfo);
            } catch (OutOfMemoryError | StackOverflowError e) {
                System.gc();
            } catch (Exception | Error e) {
            }
        }
    }

    public void saveAdBizInfos(List<AdBizInfo> adBizInfoList) {
        synchronized (BaseAnalysisManager.class) {
            // Unlike saveAdBizInfo, exceptions from this call reach the caller.
            database.putList(adBizInfoList);
        }
    }

    public List<AdBizInfo> getAdBizInfos() {
        synchronized (BaseAnalysisManager.class) {
            return database.queryAll();
        }
    }

    public void removeAdBizInfos(final List<AdBizInfo> adBizInfoList) {
        synchronized (BaseAnalysisManager.class) {
            try {
                database.deleteList(adBizInfoList);

                /** 异步刷新缓存 */
                TaskExecutor.getInstance().runOnIo(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1100L);
                            refreshCache();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (OutOfMemoryError | StackOverflowError e) {
                e.printStackTrace();
                System.gc();
            } catch (Throwable t) {
                LogUtils2.errorWithThrowable("<LOG> remove db data fail", t);
            }
        }
    }
}
