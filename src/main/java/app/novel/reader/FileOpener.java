/*
 * Opens a local file in the novel reader. openFromIntent picks the source type and passes it to
 * openFile, turning any exception into a toast. openFile checks that the file exists, derives a
 * display name without its extension, and builds an MD5 hex key from the file name. It looks up a
 * stored book record by that key, refreshing the record's saved path, or builds a new record when
 * none is found, then hands it to NovelReaderManager.
 */
package app.novel.reader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.ad.inner.union.stats.UbcUtils;
import ad.response.OnlineBookInfo;
import app.book.db.SearchBoxDownloadDao;
import app.novel.toast.ToastHelper2;

public abstract class FileOpener {
    static {
        boolean debug = UbcUtils.DEBUG;
        new File("/");
    }

    public static void openFromIntent(Intent intent, String filePath) {
        try {
            String packageName = intent.getStringExtra("package");
            // Type 4 applies only when the "package" extra equals this app's package name,
            // ignoring case; a missing or empty extra, or any other package, gives 5.
            openFile(filePath, !TextUtils.isEmpty(packageName) && packageName.equalsIgnoreCase(UbcUtils.getContext().getPackageName()) ? 4 : 5);
        } catch (Exception e) {
            ToastHelper2.makeToast(UbcUtils.getContext(), "获取不到该文件，无法打开").show(false);
        }
    }

    /**
     * @param filePath 本地文件路径
     * @param fileType 文件类型 5:其他APP 4:本APP
     * @Note 根据文件路径判断是否存在，存在就调用NovelReaderManager打开，不存在toast提示文件无法获取
     */
    public static void openFile(String filePath, int fileType) {
        // Any value other than 4 or 5 is treated as 4.
        if (fileType != 4 && fileType != 5) {
            fileType = 4;
        }
        // An empty or null path returns silently, with no toast.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        Context applicationContext = UbcUtils.getContext();
        File file = new File(filePath);
        if (!file.exists()) {
            ToastHelper2.makeToast(applicationContext,
                    applicationContext.getString(R.string.novel_txt_file_no_exists_tips)).show(false);
            return;
        }

        String absolutePath = file.getPath();
        // For "/sdcard/a/book.txt", nameStart is 10 and dotIndex is 14, giving "book". For
        // "/dir.x/readme", the dot lies before nameStart, so the whole tail "readme" is used.
        int nameStart = absolutePath.lastIndexOf("/") + 1;
        int dotIndex = absolutePath.lastIndexOf(".");
        String fileName = absolutePath.substring(nameStart,
                dotIndex >= nameStart ? dotIndex : absolutePath.length());
        String fileMD5 = null;
        if (!TextUtils.isEmpty(file.getName()) && file.getName() != null) {
            char[] charArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            // The key depends only on the file name, so same-named files in different folders map
            // to the same record; getBytes uses the platform default charset.
            byte[] bytes = file.getName().getBytes();
            try {
                MessageDigest instance = MessageDigest.getInstance("MD5");
                instance.update(bytes);
                byte[] digest = instance.digest();
                char[] hexChars = new char[digest.length * 2];
                int i = 0;
                // Each byte yields two hex chars, high nibble first, so the 16-byte digest becomes
                // 32 characters.
                for (byte b : digest) {
                    int i2 = i + 1;
                    hexChars[i] = charArray[(b >>> 4) & 15];
                    i = i2 + 1;
                    hexChars[i2] = charArray[b & 15];
                }
                fileMD5 = new String(hexChars);
            } catch (NoSuchAlgorithmException e) {
                // On failure fileMD5 stays null, and the check below returns without opening
                // anything.
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileMD5)) {
            return;
        }
        OnlineBookInfo bookInfo = (OnlineBookInfo) SearchBoxDownloadDao.getInstance().findByTxtId(fileMD5);
        if (null != bookInfo) {
            // The record is re-saved only when the path changed other than by letter case, which
            // keeps it pointing at the file's current location.
            if (!absolutePath.equalsIgnoreCase(bookInfo.novelSrc)) {
                bookInfo.novelSrc = absolutePath;
                SearchBoxDownloadDao.getInstance().saveItem(bookInfo);
            }
            // This is set after the save, so the source type is not persisted with the record.
            bookInfo.chapterCount = fileType;
        }
        if (null == bookInfo) {
            // A new record is passed to the reader without being saved here.
            bookInfo = new OnlineBookInfo();
            bookInfo.createTime = System.currentTimeMillis();
            bookInfo.updateNote = fileMD5;
            bookInfo.novelSrc = absolutePath;
            bookInfo.chapterCount = fileType;
            bookInfo.fileName = fileName;
            bookInfo.novelTitle = "1";
        }

        NovelReaderManager.getInstance().openBook(applicationContext, bookInfo, false);
    }
}
