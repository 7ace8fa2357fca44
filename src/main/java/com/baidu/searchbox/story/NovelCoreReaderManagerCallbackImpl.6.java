package com.baidu.searchbox.story;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import app.ad.inner.core.component.BookRecord;
import app.ad.inner.components.sailor.base.SailorBaseComponent;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.proxy.delegate.sailor.SailorSettings;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.reader.BookInfo;
import app.reader.ReaderViewBridge;
import ad.inside.view.AdStateListener;
import ad.inside.view.BannerAdController;
import ad.inside.view.CanvasAdController;
import app.book.db.SearchBoxDownloadDao;
import app.download.provider.DownloadColumn;
import app.novel.reader.NovelAdHelper;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelReaderManager;
import sdk.novel.core.reader.NovelUtils;
import app.novel.reader.ReaderStateRunnable;
import ad.banner.BannerAdManager;
import ad.response.AbstractNovelModel;
import app.novel.piracy.PiratedNovelBridge;

/**
 * Reader callback whose state lives in static fields, so every instance and every reader session
 * shares the same flags.
 */
public class NovelCoreReaderManagerCallbackImpl extends SailorBaseComponent implements ReaderViewBridge {
    public static final boolean DEBUG = UbcUtils.GLOBAL_DEBUG;
    public static boolean isNotifyEnabled = false;
    public static boolean isReaderShown = false;
    public static boolean loading = false;

    public static class CallbackStub implements AdStateListener {
        public CallbackStub(ReaderStateRunnable ignored) {
        }
    }

    @Override
    public String getAdPositionCode() {
        return NovelAdHelper.adPositionCode;
    }

    @Override
    public int getPiracyDelaySeconds() {
        return PiratedNovelBridge.getInstance().delaySeconds;
    }

    @Override
    public void restoreState(Context context, Bundle state) {
        CallbackStub callback = new CallbackStub(null);
        BannerAdController.getInstance().callback = callback;
        CanvasAdController.getInstance().callback = callback;
        isReaderShown = false;
        SailorSettings.enableSailor(context);
        loading = true;
        // Releases the previous banner loader before the banner flags are cleared.
        if (BannerAdManager.getInstance().loader != null) {
            BannerAdManager.getInstance().loader.release();
        }
        BannerAdManager.bannerShown = false;
        if (BannerAdManager.pendingBanner != null) {
            BannerAdManager.pendingBanner = null;
        }
        NovelPrefs.putClickState("unclick");
        NovelUtils.pendingCatalog = null;
        isNotifyEnabled = false;
    }

    @Override
    public BookInfo fillReadPosition(BookInfo item) {
        Cursor cursor = null;
        if (!(item == null || TextUtils.isEmpty(item.key))) {
            String startIndexStr;
            String suffix;
            int type = item.type;
            if (type == 1 || type == 2 || type == 3) {
                long gid = NovelUtils.parseBookId(item.key);
                // Non-positive ids skip the lookup, and the item is returned unchanged.
                if (gid > 0) {
                    try {
                        cursor = SearchBoxDownloadDao.getInstance().queryByGid(gid);
                        if (cursor != null && cursor.moveToFirst()) {
                            int viewPositionIndex = cursor.getColumnIndex(DownloadColumn.viewposition.name());
                            if (viewPositionIndex >= 0) {
                                String viewPositionKey = cursor.getString(viewPositionIndex);
                                // stored as "rps:<index>_<suffix>"
                                if (!TextUtils.isEmpty(viewPositionKey) && viewPositionKey.startsWith("rps:")) {
                                    if ("rps:".length() < viewPositionKey.length()) {
                                        viewPositionKey = viewPositionKey.substring("rps:".length());
                                    }
                                    // split drops trailing empty parts, so "rps:5_" yields one
                                    // element and is ignored. "rps:12_ab" gives index 12 and
                                    // suffix "ab"; "rps:1_a_b" has three parts and is ignored.
                                    String[] split = viewPositionKey.split("_");
                                    if (split != null && split.length == 2) {
                                        int startIndex = -1;
                                        // The suffix is set only after the number parses, so a
                                        // failed parse leaves it null and the check below rejects
                                        // the pair.
                                        suffix = null;
                                        try {
                                            startIndex = Integer.valueOf(split[0]);
                                            suffix = split[1];
                                        } catch (NumberFormatException e) {
                                            if (DEBUG) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Negative indexes are rejected, as is the -1 left by a
                                        // failed parse.
                                        if (startIndex >= 0 && !TextUtils.isEmpty(suffix)) {
                                            item.index = startIndex;
                                            item.suffix = suffix;
                                        }
                                    }
                                }
                            }
                        }
                        // no local record yet: store the online book
                        if (cursor != null && cursor.getCount() == 0) {
                            NovelBookInfo book = new NovelBookInfo(item.key, item.name, 1, null, item.extraInfo);
                            book.fromJson(item.jsonInfo);
                            AbstractNovelModel novelModel = new AbstractNovelModel();
                            novelModel.bookId = gid;
                            novelModel.bookName = item.name;
                            novelModel.lastChapter = book.lastChapter;
                            novelModel.novelSrc = book.directoryId;
                            novelModel.coverUrl = book.coverImageUrl;
                            novelModel.downloadInfo = book.downloadInfo;
                            novelModel.author = book.author;
                            novelModel.chapterCount = 2;
                            SearchBoxDownloadDao.getInstance().saveOnlineItemIfAbsent(novelModel);
                        }
                        // The cursor is closed on every path: normally, after a logged Exception,
                        // and before any other Throwable is rethrown.
                        CursorCloser.closeQuietly(cursor);
                    } catch (Exception e2) {
                        if (DEBUG) {
                            e2.printStackTrace();
                        }
                        CursorCloser.closeQuietly(cursor);
                    } catch (Throwable th) {
                        CursorCloser.closeQuietly(cursor);
                        throw th;
                    }
                }
            } else if (type == 4) {
                try {
                    BookRecord book2;
                    BookRecord record;
                    // The current reader book's cache key takes priority over item.key for the txt
                    // lookup.
                    book2 = NovelReaderManager.getInstance().currentBook;
                    if (book2 != null) {
                        startIndexStr = book2.cacheKey;
                    } else {
                        startIndexStr = item.key;
                    }
                    record = SearchBoxDownloadDao.getInstance().findByTxtId(startIndexStr);
                    if (record != null) {
                        String extraInfo = record.extraInfo;
                        if (!TextUtils.isEmpty(extraInfo) && extraInfo.startsWith("rps:")) {
                            if ("rps:".length() < extraInfo.length()) {
                                extraInfo = extraInfo.substring("rps:".length());
                            }
                            String[] array = extraInfo.split("_");
                            if (array != null && array.length == 2) {
                                // startIndexStr is reused here. It held the lookup key and now
                                // holds the parsed suffix.
                                startIndexStr = null;
                                int startIndex2 = -1;
                                try {
                                    startIndex2 = Integer.valueOf(array[0]);
                                    startIndexStr = array[1];
                                } catch (NumberFormatException e4) {
                                    if (DEBUG) {
                                        e4.printStackTrace();
                                    }
                                }
                                if (startIndex2 >= 0 && !TextUtils.isEmpty(startIndexStr)) {
                                    item.index = startIndex2;
                                    item.suffix = startIndexStr;
                                }
                            }
                        }
                    }
                } catch (Exception e5) {
                    if (DEBUG) {
                        e5.printStackTrace();
                    }
                }
            }
        }
        return item;
    }
}
