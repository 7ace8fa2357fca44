/*
 * Helpers for the lite reader that read chapter data from the PiratedChapterLoader singleton's
 * bookDirectory, rewrite Chinese chapter numerals in titles as Arabic digits, compute MD5 hex
 * strings, derive a chapter status code, and name, locate and delete per-chapter temp text files.
 * getSourceUrl and getCurrentChapterId follow the same path: loader controller, then
 * bookDirectory, then the current chapter index from the LiteReaderView. Each falls back when the
 * view or book is missing or the book's getPiratedWebsiteReadExp flag is off. The temp-file
 * helpers build on each other: buildTempFileName gives a name, getTempFilePath places it under the
 * temp directory with ".txt", and deleteTempFile removes that path.
 */
package app.reader.book.util;

import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.json.JSONException;
import org.json.JSONObject;

import app.provider.util.StringUtils2;
import app.cache.ChapterInfo3;
import app.cache.ReadType;
import app.cache.ReadTypeCodec;
import app.cache.ChapterModelList;
import app.cache.TextModelListDirectory;
import app.reader.ReaderCardData;
import app.reader.piracy.PiratedChapterLoader;
import app.reader.menu.ReaderHelper;
import app.reader.tail.LogLevel;
import app.reader.tail.ReaderLog;

public abstract class BookDataUtils {
    // 多个空格后接换行的替换规则
    public static String[][] replaceRules = {
            {" {3,}\\n", "\n"},
    };

    /**
     * 获取源地址
     */
    public static String getSourceUrl() {
        ChapterModelList readerData = PiratedChapterLoader.getInstance().readerController;
        if (readerData == null) {
            return "";
        }
        TextModelListDirectory chapterList = readerData.bookDirectory;

        if (chapterList == null) {
            return "";
        }
        Book book = PiratedChapterLoader.getInstance().book;
        LiteReaderActivity readerActivity = ReaderHelper.getLiteReaderActivity();
        LiteReaderView readerView = null;
        if (readerActivity != null) {
            readerView = readerActivity.getReaderView();
        }

        // In the fallback case the address is the "sourceUrl" field of the first chapter's
        // extraInfo JSON; otherwise the current chapter's chapterId itself is returned as the
        // source address.
        if (readerView == null || book == null || !book.getPiratedWebsiteReadExp()) {
            // 首章获取源地址
            ChapterInfo3 chapterInfo = chapterList.getChapter(0);
            if (chapterInfo == null) {
                return "";
            }
            String extraInfo = chapterInfo.extraInfo;
            if (TextUtils.isEmpty(extraInfo)) {
                return "";
            }
            try {
                JSONObject object = new JSONObject(extraInfo);
                // optString gives an empty string when the key is absent, so a missing field and a
                // failed parse both end as "".
                return object.optString("sourceUrl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        } else {
            // 根据当前章节索引获取chapterId
            int index = readerView.getCurrentChapterIndex();
            ChapterInfo3 chapterInfo = chapterList.getChapter(index);
            if (chapterInfo == null) {
                return "";
            }
            return chapterInfo.chapterId;
        }
    }

    /**
     * 根据chapterId获取章节索引
     */
    public static int findChapterIndex(TextModelListDirectory chapterList, String chapterId, boolean isEnd) {
        // -1 is returned for a null list, an empty or unmatched chapterId, or an empty directory.
        int retIndex = -1;

        if (chapterList != null) {
            // With isEnd the last index wins and chapterId is ignored; on an empty list size() - 1
            // is -1, so the search below still runs.
            if (isEnd) {
                retIndex = chapterList.chapters.size() - 1;
            }

            if (retIndex < 0 && !TextUtils.isEmpty(chapterId)) {
                for (int i = 0; i < chapterList.chapters.size(); ++i) {
                    ChapterInfo3 chapterInfo = chapterList.getChapter(i);
                    if ((chapterInfo != null) && (chapterId.equals(chapterInfo.chapterId))) {
                        // The first matching chapter wins; later duplicates of the same chapterId
                        // are never reached.
                        return i;
                    }
                }
            }
        }
        return retIndex;
    }

    /**
     * 将章节标题中的中文数字转换为阿拉伯数字
     */
    public static void convertChineseChapterNumbers(List<String> chapterInfo) {
        if (chapterInfo == null || chapterInfo.size() <= 0) {
            return;
        }
        int size = chapterInfo.size();
        for (int i = 0; i < size; i++) {
            String temp = chapterInfo.get(i);
            if (!TextUtils.isEmpty(temp)) {
                // 首个?替换成空格
                try {
                    // The pattern escapes the question mark so it matches literally, e.g. "第三章?开始"
                    // becomes "第三章 开始" and the space split below can find the title boundary.
                    temp = temp.replaceFirst("\\?", " ");
                } catch (Exception e) {
                    e.printStackTrace();
                    ReaderLog.warn(TAG, "replace ? to space error");
                }
                String realChangeChineseToArab = temp;
                if (TextUtils.isEmpty(temp)) {
                    ReaderLog.info(TAG, "realChangeChineseToArab: empty chapter");
                } else {
                    String tempNumber[] = {"零", "一", "二", "三", "四", "五",
                            "六", "七", "八", "九"};

                    String number[] = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒",
                            "捌", "玖"};

                    String tempWeis[] = {"十", "百", "千", "万", "亿"};
                    String weis[] = {"拾", "佰", "仟", "万", "亿"};
                    // A limit of 2 splits only at the first space, so split[1] keeps the rest of
                    // the title, including any further spaces.
                    String split[] = realChangeChineseToArab.split(" ", 2);
                    if (split.length < 2) {
                        ReaderLog.debugWithTag(TAG, "temp length < 2");
                    } else if (!TextUtils.isEmpty(split[0]) && split[0].length() >= 3) {
                        int indexFirst = split[0].indexOf("第");
                        if (indexFirst != -1) {
                            String changeString = "";
                            try {
                                // Drops 第 and the prefix's last character, e.g. "第十二章" gives "十二";
                                // if 第 is the last character the substring throws and changeString
                                // stays empty.
                                changeString = split[0].substring(indexFirst + 1,
                                        split[0].length() - 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(changeString)) {
                                // Splitting on the empty pattern yields one string per character;
                                // any empty entry is skipped at the check below.
                                String[] splitChar = changeString.trim().split("");
                                int chapter = 0;
                                for (int j = 0; j < splitChar.length; j++) {
                                    int num = 0;
                                    if (TextUtils.isEmpty(splitChar[j])) {
                                        continue;
                                    }
                                    // start records where this token began, so the step-back check
                                    // can tell whether a digit was consumed.
                                    int start = j;
                                    int k = 0;
                                    for (; k < 10; k++) {
                                        if (tempNumber[k].equals(splitChar[j]) || number[k].equals(splitChar[j])) {
                                            num = k;
                                            j++; // move to next one
                                            break;
                                        } else if ("两".equals(splitChar[j])) {
                                            num = 2;
                                            j++; // move to next one
                                            break;
                                        }
                                    }

                                    // A digit with nothing after it has no unit, so it is added as
                                    // ones, e.g. the 二 in 十二.
                                    if (j >= splitChar.length) {
                                        // end need set
                                        chapter += num;
                                        break;
                                    }

                                    // 处理数字后的单位
                                    for (k = 0; k < 5; k++) {
                                        if (tempWeis[k].equals(splitChar[j])
                                                || weis[k].equals(splitChar[j])) {
                                            // A unit with no digit before it and nothing counted
                                            // yet counts as one of that unit. Trace 十二: 十 adds 10,
                                            // num stays 0, then 二 adds 2 at the end, giving 12.
                                            if (chapter == 0 && num == 0) {
                                                // 十 default is one
                                                chapter += Math.pow(10, k + 1);
                                            }
                                            num *= Math.pow(10, k + 1);
                                            break;
                                        }
                                    }
                                    // A digit followed by a non-unit steps back so the loop's
                                    // increment revisits that character. Trace 一百零五: 一百 gives 100,
                                    // 零 gives 0 and steps back onto 五, and 五 adds 5, giving 105.
                                    if (k == 5 && j > start) {
                                        j--;
                                    }
                                    ReaderLog.info(TAG, "number is: " + num);
                                    chapter += num;
                                }

                                // A total of 0 (nothing recognized, or only 零) leaves the title as
                                // it was. Otherwise the prefix is rebuilt with 章 as its suffix,
                                // whatever character ended the original prefix.
                                if (chapter != 0) {
                                    realChangeChineseToArab = "第" + chapter + "章 " + split[1];
                                }
                            } // end !TextUtils.isEmpty(changeString)
                            else {
                                ReaderLog.debugWithTag(TAG, "realChangeString is empty");
                            }
                        }
                    } // end split[0].length >= 3
                }

                // Even unconverted titles are written back, so the question-mark replacement above
                // always takes effect.
                chapterInfo.set(i, realChangeChineseToArab);
            } else {
                ReaderLog.warn(TAG, "chapter info at " + i + " is empty");
            }
        }
    }

    private static final String TAG = "BookDataUtils";

    /**
     * 获取当前章节的chapterId
     */
    public static String getCurrentChapterId() {
        ChapterModelList readerData = PiratedChapterLoader.getInstance().readerController;
        if (readerData == null) {
            return "";
        }
        TextModelListDirectory chapterList = readerData.bookDirectory;
        if (chapterList == null) {
            return "";
        }
        Book book = PiratedChapterLoader.getInstance().book;
        LiteReaderActivity readerActivity = ReaderHelper.getLiteReaderActivity();
        LiteReaderView readerView = null;
        if (readerActivity != null) {
            readerView = readerActivity.getReaderView();
        }

        // Unlike getSourceUrl, this fallback gives null rather than ""; an empty string means the
        // controller, directory or current chapter was missing.
        if (readerView == null || book == null || !book.getPiratedWebsiteReadExp()) {
            return null;
        } else {
            // 根据当前章节索引获取chapterId
            int index = readerView.getCurrentChapterIndex();
            ChapterInfo3 chapterInfo = chapterList.getChapter(index);
            if (chapterInfo == null) {
                return "";
            }
            return chapterInfo.chapterId;
        }
    }

    /**
     * md5摘要算法
     */
    public static String md5(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest depends on that encoding
            // for non-ASCII input.
            byte[] inputBytes = s.getBytes();
            md5.update(inputBytes, 0, inputBytes.length);
            byte[] outputBytes = md5.digest();
            // Signum 1 keeps the value non-negative. toString(16) does not pad leading zeros, so
            // the result can have fewer than 32 hex digits.
            BigInteger bi = new BigInteger(1, outputBytes);
            String md5code = bi.toString(16);
            return md5code;
        } catch (NoSuchAlgorithmException e) {
            if (ReaderLog.enabled) {
                ReaderLog.log(LogLevel.DEBUG, TAG, "md5 encode failed!", e);
            }
        }
        return null;
    }

    /**
     * 获取章节的状态码
     */
    public static int getStatusCode(ReaderCardData data) {
        // -2 also comes back at the end when no status is found and the chapter has no URL.
        if (data == null) {
            return -2;
        }
        int statusCode = data.layoutType;
        // A non-zero layoutType takes precedence over any status_code in the extra JSON.
        if (statusCode != 0) {
            return statusCode;
        }
        String extraInfo = data.extra;
        try {
            JSONObject jsonObject = new JSONObject(extraInfo);
            String statusCodeStr =  jsonObject.optString("status_code");
            if (!TextUtils.isEmpty(statusCodeStr)) {
                return Integer.parseInt(statusCodeStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Fallback when JSON gives nothing: 0 if a chapterUrl exists, otherwise -2.
        return TextUtils.isEmpty(data.chapterUrl) ? -2 : 0;
    }

    /**
     * 查看章节是否到最后一章
     */
    public static boolean isLastChapter(int chapterIndex) {
        ChapterModelList readerData = PiratedChapterLoader.getInstance().readerController;
        if (readerData == null) {
            return false;
        }
        TextModelListDirectory chapterList = readerData.bookDirectory;
        if (chapterList == null) {
            return false;
        }

        // With 10 chapters only index 9 is last. With an empty directory only -1 matches, and a
        // missing controller or directory gives false.
        return chapterIndex == chapterList.chapters.size() - 1;
    }

    /**
     * 删除临时文件
     * @param suffix 临时文件名
     */
    public static void deleteTempFile(String suffix) {
        // The argument is a bare file name; getTempFilePath turns it into the full ".txt" path,
        // and a failed delete is ignored.
        suffix = getTempFilePath(suffix);
        File tempFile = new File(suffix);
        if (tempFile.exists()) {
            tempFile.delete();
        }
    }

    /**
     * 构造临时文件名
     * @param suffix 文件名后缀
     */
    public static String buildTempFileName(ReadType type, String bookId, int chapterIndex, String suffix) {
        // Joins bookId, the encoded read type and chapterIndex with underscores, then appends "_"
        // and suffix only when suffix is non-empty.
        String fileName = StringUtils2.newBuilderPair(bookId, "_")
                .append(ReadTypeCodec.encode(type)).append("_")
                .append(chapterIndex).toString();
        if (!TextUtils.isEmpty(suffix)) {
            fileName = StringUtils2.joinThree(fileName, "_", suffix);
        }
        return fileName;
    }

    /**
     * 获取临时文件的路径
     */
    public static String getTempFilePath(String fileName) {
        // The ".txt" extension is added here, so callers pass names without it.
        return Paths.TempFilesDirectoryOption().getValue() + File.separator + fileName + ".txt";
    }

}
