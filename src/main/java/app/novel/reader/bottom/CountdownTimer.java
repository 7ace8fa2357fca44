/*
 * Moves finished offline novel downloads out of their old storage locations and later deletes the
 * old copies. offlineBooksMove copies each book's offline folder, its catalog cache folder and its
 * downloaded file. It then points the download provider row at the new file and records each
 * successful copy as a JSON list in the "sp_novel" preferences. deleteOfflineBooks reads those
 * lists back, deletes each recorded original and drops its entry, so it removes only originals
 * whose copy step succeeded. Both entry points need storage permission and a background thread,
 * and each record list is read, changed and written back under its own lock.
 */
package app.novel.reader.bottom;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.ad.inner.union.stats.UbcUtils;
import app.novel.reader.NovelFileUtils;
import ad.response.OfflineUrlRecord;
import app.download.provider.DownloadContract;
import com.google.gson.Gson;
import app.novel.detail.NovelLog;
import app.book.db.SearchBoxDownloadDao;
import app.provider.util.StringUtils2;

/**
 * Has only static members; its shared state is the "sp_novel" preferences and the two lock objects
 * declared below.
 */
public abstract class CountdownTimer {
    // 删除已复制过的离线书籍原文件、原文件夹及其记录
    public static void deleteOfflineBooks() {
        // Without storage permission the call returns at once, because every step below deletes
        // files on shared storage.
        if (!isStorageGranted()) {
            NovelLog.logDebug(TAG, "deleteOfflineBooks 无存储权限");
            return;
        }
        // The work is blocking file and preference I/O, so a call on the main thread is logged and
        // ignored rather than run.
        boolean isMainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
        if (isMainThread) {
            NovelLog.logDebug(TAG, "deleteOfflineBooks 需要在子线程调用");
            return;
        }
        // A null list means no file was recorded yet or the stored JSON could not be parsed;
        // either way this stage is skipped.
        ArrayList<String> files = getOfflineCopyRecords();
        if (files != null && files.size() > 0) {
            for (String path : files) {
                try {
                    File file = new File(path);
                    // Only an existing, writable regular file is deleted; in every case its record
                    // is still removed below.
                    if (file.exists()) {
                        if (file.isFile()) {
                            if (file.canWrite()) {
                                file.delete();
                            }
                        }
                    }
                    NovelLog.logDebug(TAG, "delete fileAbsPath = " + path + " success");
                } catch (Exception ne) {
                    ne.printStackTrace();
                }

                NovelLog.logDebug(TAG, "deleteOfflineBooks path = " + path);
                // Shares the class lock with recordFileCopy; the list is re-read inside the lock
                // so that a path appended by a concurrent copy survives when this entry is removed
                // and the list is written back.
                synchronized (CountdownTimer.class) {
                    SharedPreferences sp = UbcUtils.getContext().getSharedPreferences(SP, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    ArrayList<String> offlineCopyRecords = getOfflineCopyRecords();
                    if (offlineCopyRecords != null && offlineCopyRecords.size() > 0) {
                        try {
                            if (offlineCopyRecords.contains(path)) {
                                offlineCopyRecords.remove(path);
                                Gson gson = new Gson();
                                editor.putString(Key_novel_offline_book, gson.toJson(offlineCopyRecords));
                                editor.apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Second stage: each recorded gid names an old offline folder that is deleted recursively,
        // after which its entry is removed under the folder lock.
        ArrayList<Long> gids = getOfflineGidCopyRecords();
        if (gids != null && gids.size() > 0) {
            for (long folderGid : gids) {
                String folderPath = NovelFileUtils.getOfflineDir(folderGid);
                NovelFileUtils.deleteRecursive(new File(folderPath));
                NovelLog.logDebug(TAG, "deleteOfflineBooks folder path = " + folderPath);
                synchronized (folder) {
                    removeGidRecord(folderGid);
                }
            }
        }
        // Third stage: the catalog cache folder for each recorded gid under the old sdcard
        // download_novel_cache path, removed the same way under the catalog lock.
        gids = getOfflineCatalogGidCopyRecords();
        if (gids != null && gids.size() > 0) {
            for (long folderGid : gids) {
                String folderPath = ViewUtils.buildSdcardPath("/examplevendor/searchbox/download_novel_cache") + "/" + folderGid;
                NovelFileUtils.deleteRecursive(new File(folderPath));
                NovelLog.logDebug(TAG, "deleteOfflineBooks catalog path = " + folderPath);
                synchronized (catalog) {
                    removeCatalogGid(folderGid);
                }
            }
        }
    }

    // 将已下载的离线书籍复制到新目录
    public static void offlineBooksMove(int size) {
        if (!isStorageGranted()) {
            NovelLog.logDebug(TAG, "offlineBooksMove 无存储权限");
            return;
        }
        boolean isMainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
        if (isMainThread) {
            NovelLog.logDebug(TAG, "offlineBooksMove 需要在子线程调用");
            return;
        }
        // Any exception while querying or filtering leaves this null, and the call then ends
        // without copying anything.
        List<OfflineUrlRecord> finishedDownloads = null;
        try {
            finishedDownloads = SearchBoxDownloadDao.getInstance().queryFinishedDownloads();
            String oldDirPathStr = ViewUtils.getDownloadDir();
            List<OfflineUrlRecord> oldNovelUrls = new ArrayList<>();
            NovelLog.logDebug(TAG, "getOfflineBookInfo oldDirPath" + oldDirPathStr);
            for (OfflineUrlRecord record : finishedDownloads) {
                String downloadFilePath = record.filePath;
                NovelLog.logDebug(TAG, "getOfflineBookInfo item" + downloadFilePath);
                if (!TextUtils.isEmpty(downloadFilePath)) {
                    // Files are also copied into the download directory below, so records
                    // whose path already contains it are skipped. Records with an empty path are
                    // dropped too.
                    if (!downloadFilePath.contains(oldDirPathStr)) {
                        oldNovelUrls.add(record);
                    }
                }
            }
            finishedDownloads = oldNovelUrls;
        } catch (Exception e) {
            e.printStackTrace();
            finishedDownloads = null;
        }
        if (finishedDownloads == null) {
            return;
        }
        // size is an upper bound taken from the front of the list: with 5 candidates, size 3
        // copies records 0 to 2, size 10 is lowered to 5, and zero or a negative size copies
        // nothing.
        int finishedSize = finishedDownloads.size();
        if (finishedSize <= size) {
            size = finishedSize;
        }
        for (int i = 0; i < size; i++) {
            NovelLog.logDebug(TAG, "offlineBooksMove copy " + i + " 个");
            OfflineUrlRecord item = finishedDownloads.get(i);
            long gid = item.gid;
            // Each book moves in three dependent steps: offline folder, catalog cache folder, then
            // the downloaded file. A failed step logs and skips the rest for that book only, and
            // the loop goes on with the next one.
            String srcPath = NovelFileUtils.getOfflineDir(gid);
            String destPath = NovelFileUtils.getGidDir(gid);
            NovelLog.logDebug(TAG, "offlineBooksMove copy folder " + srcPath + " to " + destPath);
            boolean ret = copyFolder(srcPath, destPath);
            if (ret) {
                // The gid is recorded as soon as its folder copy succeeds, so deleteOfflineBooks
                // removes the old folder even if a later step for this book fails.
                synchronized (folder) {
                    recordFolderCopy(gid);
                }
                // 复制文件夹里所有文件（包括子文件夹），到统一的目录
                String binSrcPath = ViewUtils.buildSdcardPath("/examplevendor/searchbox/download_novel_cache") + "/" + gid;
                String binDestPath = ViewUtils.buildDownloadPath("download_novel_cache") + "/" + gid;
                NovelLog.logDebug(TAG, "offlineBooksMove copy catalog " + binSrcPath + " to " + binDestPath);
                // copyFolder creates binDestPath first; a missing source folder makes it return
                // false, which skips the file copy and the provider update.
                ret = copyFolder(binSrcPath, binDestPath);
                if (ret) {
                    synchronized (catalog) {
                        recordCatalogFolderCopy(gid);
                    }
                    String filePath = item.filePath;
                    // The file keeps its name inside the download directory; newFilePath stays
                    // empty unless the copy returns true, and that gates the provider update.
                    String oldDirPath = ViewUtils.getDownloadDir();
                    String newFilePath = "";
                    File destDir = new File(oldDirPath);
                    // If the directory is missing and mkdirs fails, no copy is tried and
                    // newFilePath stays empty.
                    if (!destDir.exists() && !destDir.mkdirs()) {
                        NovelLog.logDebug(TAG, "copyFolder: cannot create directory.");
                    } else {
                        File inputFile = new File(filePath);
                        if (inputFile.exists()) {
                            if (inputFile.isFile()) {
                                if (inputFile.canRead()) {
                                    String name = inputFile.getName();
                                    newFilePath = StringUtils2.joinThree(oldDirPath == null ? "" : oldDirPath, File.separator, name);
                                    boolean copyFile = copyFile(inputFile.getAbsolutePath(), newFilePath);
                                    if (!copyFile) {
                                        newFilePath = "";
                                    }
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(newFilePath)) {
                        SearchBoxDownloadDao downloadDao = SearchBoxDownloadDao.getInstance();
                        long downloadId = item.downloadId;
                        downloadDao.dirty = true;
                        // The four arguments fill the four placeholders in order: the row must
                        // have status 200, be visible in the downloads UI and not be deleted, and
                        // carry this download id.
                        String[] selectionArgs = {String.valueOf(200), String.valueOf(1), String.valueOf(1),
                                Long.toString(downloadId)};
                        // 更新下载记录中的文件路径
                        try {
                            ContentValues values = new ContentValues();
                            values.put("_data", newFilePath);
                            // Only the _data column is rewritten; a failed update is printed and
                            // does not stop the original path from being recorded below.
                            UbcUtils.getContext().getContentResolver().update(DownloadContract.CONTENT_URI, values,
                                    "status= ? AND is_visible_in_downloads_ui= ? AND deleted!= ? AND _id= ?",
                                    selectionArgs);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        synchronized (CountdownTimer.class) {
                            // Recording the original path lets deleteOfflineBooks remove the old
                            // file later; recordFileCopy itself drops paths outside the legacy
                            // download directory.
                            recordFileCopy(item.filePath);
                        }
                    } else {
                        NovelLog.logDebug(TAG, "offlineBooksMove copy fail");
                    }
                } else {
                    NovelLog.logDebug(TAG, "offlineBooksMove copy CatalogFolder fail");
                }
            } else {
                NovelLog.logDebug(TAG, "offlineBooksMove copy folder fail");
            }
        }
    }

    /**
     * isStorageGranted needs both of these.
     */
    public static String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static boolean isStorageGranted() {
        boolean granted = true;
        Context context = UbcUtils.getContext();
        for (String permission : storagePermissions) {
            // Below API level 23 each check counts as granted; from 23 on, the loop stops at the
            // first denied permission and false is returned.
            granted = Build.VERSION.SDK_INT >= 23 ? context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED : true;
            if (!granted) {
                break;
            }
        }
        NovelLog.logDebug(TAG, "isStorageGranted = " + granted);
        return granted;
    }

    /**
     * Private preferences file that holds the three JSON record lists.
     */
    private static final String SP = "sp_novel";
    private static final String TAG = "NovelFileUtils";
    /**
     * Key for the JSON array of original file paths whose copy succeeded.
     */
    private static final String Key_novel_offline_book = "Key_novel_offline_book";
    /**
     * Key for the JSON array of gids whose offline folder was copied.
     */
    private static final String Key_novel_offline_book_gid = "Key_novel_offline_book_gid";
    /**
     * Key for the JSON array of gids whose catalog cache folder was copied.
     */
    private static final String Key_novel_offline_book_catalog_gid = "Key_novel_offline_book_catalog_gid";
    /**
     * Lock for read-modify-write of the gid folder list; the file path list uses the class lock
     * instead.
     */
    public static Object folder = new Object();
    /**
     * Lock for read-modify-write of the catalog gid list.
     */
    public static Object catalog = new Object();

    /**
     * Returns null, not an empty list, when the key is absent or the JSON fails to parse, so
     * callers check for null.
     */
    public static ArrayList<String> getOfflineCopyRecords() {
        SharedPreferences sp = UbcUtils.getContext().getSharedPreferences(CountdownTimer.SP, Context.MODE_PRIVATE);
        String offlineStr = sp.getString(Key_novel_offline_book, "");
        NovelLog.logDebug(TAG, "getOfflineCopyRecords offlineStr = " + offlineStr);
        ArrayList<String> fList = null;
        if (!TextUtils.isEmpty(offlineStr)) {
            try {
                Gson gson = new Gson();
                fList = gson.fromJson(offlineStr, new StringListTypeCapture().getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fList;
    }

    /**
     * Same contract as getOfflineCopyRecords, for the gid folder records stored as a JSON array of
     * numbers.
     */
    public static ArrayList<Long> getOfflineGidCopyRecords() {
        SharedPreferences sp = UbcUtils.getContext().getSharedPreferences(CountdownTimer.SP, Context.MODE_PRIVATE);
        String offlineStr = sp.getString(Key_novel_offline_book_gid, "");
        NovelLog.logDebug(TAG, "getOfflineGidCopyRecords offlineStr = " + offlineStr);
        ArrayList<Long> fList = null;
        if (!TextUtils.isEmpty(offlineStr)) {
            try {
                Gson gson = new Gson();
                fList = gson.fromJson(offlineStr, new TabIdList().getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fList;
    }

    /**
     * Same contract, for the catalog folder gid records.
     */
    public static ArrayList<Long> getOfflineCatalogGidCopyRecords() {
        SharedPreferences sp = UbcUtils.getContext().getSharedPreferences(CountdownTimer.SP, Context.MODE_PRIVATE);
        String offlineStr = sp.getString(Key_novel_offline_book_catalog_gid, "");
        NovelLog.logDebug(TAG, "getOfflineCatalogGidCopyRecords offlineStr = " + offlineStr);
        ArrayList<Long> fList = null;
        if (!TextUtils.isEmpty(offlineStr)) {
            try {
                Gson gson = new Gson();
                fList = gson.fromJson(offlineStr, new LongListTypeToken().getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fList;
    }


    /**
     * Copies the tree recursively and returns true only if every entry was copied; the first
     * failure returns false at once and leaves the files already copied in place.
     */
    public static boolean copyFolder(String oldPath, String newPath) {
        try {
            String[] file;
            File makeFile = new File(newPath);

            // The destination is created first, so an empty source still yields an empty
            // destination folder and true.
            if (!makeFile.exists()) {
                if (!makeFile.mkdirs()) {
                    NovelLog.logDebug(TAG, "copyFolder: cannot create directory.");
                    return false;
                }
            }

            // If oldPath is not a readable directory, list() returns null, the exception from
            // reading its length is caught below, and the result is false.
            file = new File(oldPath).list();
            File temp = null;
            for (int i = 0; i < file.length; i++) {
                // Avoids a doubled separator when oldPath already ends with one, e.g. "a/" plus
                // "b" gives "a/b".
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file[i]);
                } else {
                    temp = new File(oldPath + File.separator + file[i]);
                }

                // Subfolders recurse with the child name appended to both paths, so nesting is
                // preserved.
                if (temp.isDirectory()) {   //如果是子文件夹
                    if (!copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i])) {
                        return false;
                    }
                } else {
                    // These checks catch entries that vanish between listing and copying or are
                    // neither file nor directory.
                    if (!temp.exists()) {
                        NovelLog.logDebug(TAG, "copyFolder:  oldFile not exist.");
                        return false;
                    } else if (!temp.isFile()) {
                        NovelLog.logDebug(TAG, "copyFolder:  oldFile not file.");
                        return false;
                    } else if (!temp.canRead()) {
                        NovelLog.logDebug(TAG, "copyFolder:  oldFile cannot read.");
                        return false;
                    } else {
                        // The file keeps its name under newPath, and an existing file of that name
                        // is overwritten.
                        if (!copyFile(temp.getAbsolutePath(), newPath + "/" + temp.getName())) {
                            return false;
                        }
                    }

                }
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Streams in 1 KB chunks and returns true once all bytes are written and both streams are
     * closed; any exception gives false. FileOutputStream truncates an existing destination first.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            int byteread = 0; // 读取的字节数

            in = new FileInputStream(oldPath);
            out = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];

            // read returns -1 at end of file; only the byteread bytes actually filled are written,
            // so the last partial chunk is not padded.
            while ((byteread = in.read(buffer)) != -1) {
                out.write(buffer, 0, byteread);
            }
            in.close();
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the streams on every path, including when an exception skipped the closes
            // above; close errors are ignored.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
        return false;

    }

    /**
     * Appends the gid without a duplicate check; callers hold the folder lock because the whole
     * list is read, changed and written back.
     */
    public static void recordFolderCopy(long gid) {
        SharedPreferences sp = UbcUtils.getContext().getSharedPreferences(SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        ArrayList<Long> offlineCopyRecords = getOfflineGidCopyRecords();
        if (offlineCopyRecords == null) {
            offlineCopyRecords = new ArrayList<Long>();
        }
        NovelLog.logDebug(TAG, "recordFolderCopy gid = " + gid);
        offlineCopyRecords.add(gid);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next read sees the new list.
        try {
            Gson gson = new Gson();
            editor.putString(Key_novel_offline_book_gid, gson.toJson(offlineCopyRecords));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty paths are ignored, and only paths containing the legacy download directory are
     * recorded, which limits what deleteOfflineBooks later deletes to that directory.
     */
    public static void recordFileCopy(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        String dirPathStr = null;
        try {
            dirPathStr = ViewUtils.getLegacyDownloadDir();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!filePath.contains(dirPathStr)) {
            return;
        }
        SharedPreferences sp = UbcUtils.getContext().getSharedPreferences(SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        ArrayList<String> offlineCopyRecords = getOfflineCopyRecords();
        if (offlineCopyRecords == null) {
            offlineCopyRecords = new ArrayList<String>();
        }
        NovelLog.logDebug(TAG, "recordFileCopy bookPath = " + filePath);
        offlineCopyRecords.add(filePath);
        try {
            Gson gson = new Gson();
            editor.putString(Key_novel_offline_book, gson.toJson(offlineCopyRecords));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Catalog counterpart of recordFolderCopy, called under the catalog lock.
     */
    public static void recordCatalogFolderCopy(long gid) {
        SharedPreferences sp = UbcUtils.getContext().getSharedPreferences(SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        ArrayList<Long> offlineCopyRecords = getOfflineCatalogGidCopyRecords();
        if (offlineCopyRecords == null) {
            offlineCopyRecords = new ArrayList<Long>();
        }
        NovelLog.logDebug(TAG, "recordCatalogFolderCopy gid = " + gid);
        offlineCopyRecords.add(gid);
        try {
            Gson gson = new Gson();
            editor.putString(Key_novel_offline_book_catalog_gid, gson.toJson(offlineCopyRecords));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes one occurrence of the gid and rewrites the list; nothing is written if the list is
     * null, empty or lacks the gid.
     */
    public static void removeCatalogGid(long gid) {
        SharedPreferences sp = UbcUtils.getContext().getSharedPreferences(CountdownTimer.SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        ArrayList<Long> offlineCopyRecords = getOfflineCatalogGidCopyRecords();
        if (offlineCopyRecords != null && offlineCopyRecords.size() > 0) {
            try {
                // The gid is boxed to Long, so matching is by value.
                if (offlineCopyRecords.contains(gid)) {
                    // remove(Object) drops only the first equal element, e.g. [7, 3, 7] becomes
                    // [3, 7].
                    offlineCopyRecords.remove(Long.valueOf(gid));
                    Gson gson = new Gson();
                    editor.putString(Key_novel_offline_book_catalog_gid, gson.toJson(offlineCopyRecords));
                    editor.apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Folder counterpart of removeCatalogGid, called under the folder lock.
     */
    public static void removeGidRecord(long gid) {
        SharedPreferences sp = UbcUtils.getContext().getSharedPreferences(CountdownTimer.SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        ArrayList<Long> offlineCopyRecords = getOfflineGidCopyRecords();
        if (offlineCopyRecords != null && offlineCopyRecords.size() > 0) {
            try {
                if (offlineCopyRecords.contains(gid)) {
                    offlineCopyRecords.remove(Long.valueOf(gid));
                    Gson gson = new Gson();
                    editor.putString(Key_novel_offline_book_gid, gson.toJson(offlineCopyRecords));
                    editor.apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
