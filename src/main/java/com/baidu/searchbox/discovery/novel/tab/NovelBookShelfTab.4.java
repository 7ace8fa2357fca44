package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.FileOpener;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelReaderManager;
import app.novel.reader.NovelUtils;
import app.novel.piracy.HijackBookHelper;
import ad.response.AbstractNovelModel;
import ad.response.OfflineUrlRecord;
import ad.response.OnlineBookInfo;
import app.reader.BookInfo;
import app.download.provider.UrlCodec;
import app.novel.core.reader.ad.AdState;
import ad.hypertext.AdStateHolder;
import app.animation.json.BlurUtil;
import shelf.adapter.ShelfGridAdapter;
import app.novel.shelf.adapter2.ShelfAdapter;
import app.novel.tts2.NovelTtsUtils;
import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.detail.NovelLog;
import app.novel.detail.NovelStatLogger;
import app.novel.core.shelf.common.ResultCallback;
import app.novel.bookshelf.action.BookShelfDataCallback;
import app.book.db.SearchBoxDownloadDao;
import app.novel.shelfgroup.ui.ShelfGroup;
import app.novel.shelfgroup.ui.ShelfItem;
import app.novel.shelf.tab.BookShelfManager;
import novel.pay.preview.NovelEventReporter;
import app.novel.reader.bottom.ViewUtils;
import app.ad.inner.novel.theme.StateCallback;
import sdk.novel.ui.base.model.BaseBookModel;
import app.anim.layer.AdViewFactory;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.shelf.widget.refresh.RecyclerPullRefreshView;
import sdk.novel.ui.shelf.widget.list.item.ShelfItemView;

public class NovelBookShelfTab extends NovelTab implements ResultCallback, NovelBaseShelfItemView.ShelfItemClickListener, View.OnClickListener, RecyclerPullRefreshView.ScrollChangeListener, StateCallback, NovelShelfListHeadView.HeadListener {
    public Context context;
    public TextView titleView;
    public ShelfGridAdapter adapter;
    public TextView subTitleView;

    @Override
    public void onShelfItemClick(NovelBaseShelfItemView shelfItemView, ShelfItem itemInfo) {
        if (itemInfo != null) {
            if (!ViewUtils.isTooFrequent(1000L)) {
                // The count is used as the cell kind. 0 is a book and falls through to the book
                // handling below. 1 is a group. Any other value is ignored.
                int shelfItemViewType = itemInfo.getCount();
                if (shelfItemViewType != 0) {
                    if (shelfItemViewType == 1) {

                        // The ad state is refreshed before the group page opens.
                        AdStateHolder.instance.refresh();

                        if (itemInfo instanceof ShelfGroup) {
                            ShelfGroup shelfGroup = (ShelfGroup) itemInfo;
                            AdViewFactory.startShelfGroupActivity(this.context, shelfGroup.groupName, shelfGroup.groupId, false, 0, 0);

                            CursorCloser.reportClick(this.getStatSource(), "click", "shelf", "group_cell", null, null, null);
                        }
                    }
                    return;
                }

                AdStateHolder adStateHolder = AdStateHolder.instance;
                AdState adState = adStateHolder.state;
                // Removed or frozen ads are switched back to shown before a book is opened.
                if (adState == AdState.AD_REMOVE || adState == AdState.AD_FREEZE) {
                    adStateHolder.state = AdState.AD_SHOW;
                }

                if (itemInfo instanceof NovelBookShelfItemInfo) {
                    final NovelBookShelfItemInfo shelfItemInfo = (NovelBookShelfItemInfo) itemInfo;
                    ShelfItemView shelfItemViewTmp = shelfItemView instanceof ShelfItemView ? (ShelfItemView) shelfItemView : null;
                    // A non-empty txtId forces readStatus 4, so local text files always take the
                    // file-opening branch, whatever status was stored.
                    if (!TextUtils.isEmpty(shelfItemInfo.txtId)) {
                        shelfItemInfo.readStatus = 4;
                    }
                    int mReadStatus = shelfItemInfo.readStatus;
                    // Statuses 4 and 5 open the stored file. If no record matches the txtId,
                    // nothing opens, but the stats and recommendation steps below still run.
                    if (mReadStatus == 4 || mReadStatus == 5) {
                        OnlineBookInfo bookInfo = (OnlineBookInfo) SearchBoxDownloadDao.getInstance().findByTxtId(shelfItemInfo.txtId);
                        if (bookInfo != null) {
                            FileOpener.openFile(bookInfo.novelSrc, shelfItemInfo.readStatus);
                        }
                    } else {
                        BaseBookModel bookModel;
                        // The book type is stored in prefs under the gid as a string. When it is
                        // empty, contentType 2 loads by id and anything else is looked up by gid.
                        if (!TextUtils.isEmpty(NovelPrefs.getBookType(shelfItemInfo.mGid + ""))) {
                            String bookType = NovelPrefs.getBookType(shelfItemInfo.mGid + "");
                            // Blurred items are handled before the book type is checked, so they
                            // never reach the legal, pirated or hijack branches.
                            if (BlurUtil.shouldBlur(shelfItemInfo)) {
                                NovelTtsUtils.updateGlobalTtsSupport(new BookShelfDataCallback(this, shelfItemInfo), true);
                            } else if ("legal".equals(bookType) && 1 == shelfItemInfo.contentType) {
                                bookModel = SearchBoxDownloadDao.getInstance().findByGid(shelfItemInfo.mGid + "");
                                if (bookModel instanceof OfflineUrlRecord) {
                                    bookModel.boyLoveText = BookShelfManager.getInstance().getBookTitleById(bookModel.bookId);
                                    openBook((OfflineUrlRecord) bookModel);
                                } else {
                                    openNovelDetail((OnlineBookInfo) bookModel);
                                }
                            } else if ("legal".equals(bookType) && 2 == shelfItemInfo.contentType) {
                                loadBookById(shelfItemInfo.mGid);
                            } else if ("pirated".equals(bookType)) {
                                // A pirated book with contentType 3 is opened through the hijack
                                // helper, the same way as hijack books.
                                if (shelfItemInfo.contentType == 3) {
                                    HijackBookHelper.startHijackBookFromShelf(shelfItemInfo.mGid, shelfItemInfo.mName, shelfItemInfo.mItemInfo, shelfItemInfo.mCover, shelfItemInfo.mUrl);
                                } else {
                                    final long gid = shelfItemInfo.mGid;
                                    AbstractNovelModel novelModel = SearchBoxDownloadDao.getInstance().findByGid(String.valueOf(gid));
                                    // Only online records can be opened here. Any other lookup
                                    // result, or none at all, opens nothing.
                                    if (novelModel instanceof OnlineBookInfo) {
                                        OnlineBookInfo onlineBookInfo = (OnlineBookInfo) novelModel;
                                        String decode = UrlCodec.decode(onlineBookInfo.url);
                                        JSONObject extraParams = new JSONObject();
                                        try {
                                            extraParams.put("author", onlineBookInfo.author);
                                            extraParams.put("image", onlineBookInfo.image);
                                            extraParams.put("cpsrc", onlineBookInfo.novelSrc);
                                            extraParams.put("from", NovelEventReporter.getFrom());
                                            JSONObject slogParams = new JSONObject();
                                            slogParams.put("page", NovelEventReporter.getFrom());
                                            extraParams.put("slog", slogParams);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        NovelEventReporter.reportShelfEntry("shelf");
                                        // -1 means no override, so the reader keeps the type the
                                        // BookInfo constructor set.
                                        int type = -1;
                                        String shelfParam = onlineBookInfo.shelfParam;
                                        // shelf param has the form "rps:<type>_<value>"
                                        if (!TextUtils.isEmpty(shelfParam) && shelfParam.startsWith("rps:")) {
                                            // For example "rps:3_abc" becomes "3_abc", splits into
                                            // "3" and "abc", and gives type 3. The type is kept
                                            // only when there are exactly two parts. "rps:3" and
                                            // "rps:3_a_b" leave -1, and so does "rps:3_", because
                                            // split drops trailing empty strings. A first part
                                            // that is not a number is logged and also leaves -1.
                                            String[] typeParams = shelfParam.substring(4).split("_");
                                            if (typeParams != null && typeParams.length == 2) {
                                                try {
                                                    type = Integer.valueOf(typeParams[0]).intValue();
                                                } catch (NumberFormatException e) {
                                                    NovelLog.logException(e);
                                                }
                                            }
                                        }
                                        BookInfo readerBookInfo = new BookInfo(String.valueOf(onlineBookInfo.bookId), decode, 1, onlineBookInfo.getBookFormat(), -1, "", onlineBookInfo.rating.floatValue(), onlineBookInfo.sourceId, extraParams.toString());
                                        readerBookInfo.sourceId = onlineBookInfo.sourceId;
                                        readerBookInfo.currentChapter = onlineBookInfo.currentChapter;
                                        if (type >= 0) {
                                            readerBookInfo.type = type;
                                        }
                                        // The id given to the constructor is replaced by one
                                        // derived from the shelf gid.
                                        readerBookInfo.bookId = NovelUtils.getBookIdFromKey(gid);
                                        NovelReaderManager.getInstance().openBook(getContext(), readerBookInfo, false);
                                    }
                                }
                            } else if ("hijack".equals(bookType)) {
                                // Only the masked name adds the extra report. The book opens
                                // either way.
                                if ("******".equals(shelfItemInfo.mName)) {
                                    CursorCloser.reportClick("novel_hijack", "click", "shelf", "shelf_yellow", null, shelfItemInfo.mGid + "", null);
                                }

                                HijackBookHelper.startHijackBookFromShelf(shelfItemInfo.mGid, shelfItemInfo.mName, shelfItemInfo.mItemInfo, shelfItemInfo.mCover, shelfItemInfo.mUrl);
                            }
                        } else if (2 == shelfItemInfo.contentType) {
                            loadBookById(shelfItemInfo.mGid);
                        } else {
                            bookModel = SearchBoxDownloadDao.getInstance().findByGid(shelfItemInfo.mGid + "");
                            if (bookModel instanceof OfflineUrlRecord) {
                                bookModel.boyLoveText = BookShelfManager.getInstance().getBookTitleById(bookModel.bookId);
                                openBook((OfflineUrlRecord) bookModel);
                            } else {
                                openNovelDetail((OnlineBookInfo) bookModel);
                            }
                        }
                    }
                    if (shelfItemViewTmp != null && shelfItemViewTmp.isRecommendBook()) {
                        NovelStatLogger.reportNewUserTask("click", "shelf_recommend_book", shelfItemInfo.mGid + "");
                    }

                    ShelfGridAdapter shelfGridAdapter = this.adapter;
                    List<NovelBookShelfItemInfo> items = shelfGridAdapter != null ? shelfGridAdapter.getItems() : null;
                    long gid = shelfItemInfo.mGid;
                    int index = -1;

                    // position of the first shelf item with this gid
                    try {
                        List<NovelBookShelfItemInfo> currentItems = this.adapter.getItems();
                        for (int i = 0; i < currentItems.size(); i++) {
                            if (currentItems.get(i).mGid == gid) {
                                index = i;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        index = -1;
                    }

                    ShelfItem clickedItem = (items != null && index >= 0 && index < items.size()) ? items.get(index) : null;
                    // A selected item is deselected and the adapter redrawn. The book is then
                    // saved with download status 0 and taken off the shelf.
                    if (clickedItem != null && Boolean.valueOf(clickedItem.selected)) {
                        clickedItem.selected = false;
                        ShelfGridAdapter currentAdapter = this.adapter;
                        if (currentAdapter != null) {
                            ShelfAdapter shelfAdapter = currentAdapter.delegate;
                            if (shelfAdapter != null) {
                                shelfAdapter.refreshItems(true, true);
                            }
                            currentAdapter.mObservable.notifyChanged();
                        }

                        OnlineBookInfo downloadInfo = new OnlineBookInfo();
                        downloadInfo.status = 0;
                        downloadInfo.bookId = shelfItemInfo.mGid;
                        downloadInfo.type = shelfItemInfo.contentType;
                        SearchBoxDownloadDao.getInstance().saveBookDownload(downloadInfo);
                        BookShelfManager.getInstance().removeFromShelf(getContext(), shelfItemInfo.mGid);
                    }
                    // The recommended mark is cleared on the first open, and the cell is redrawn
                    // when its view is known.
                    if (BookShelfManager.getInstance().isBookRecommended(shelfItemInfo.mGid)) {
                        BookShelfManager.getInstance().setRecommended(shelfItemInfo.mGid, false);
                        if (shelfItemViewTmp != null) {
                            shelfItemViewTmp.updateRecommend();
                        }
                    }

                    // Every book-cell click is reported, whether or not a book was opened.
                    CursorCloser.reportClick(getStatSource(), "click", "shelf", "book_cell", null, null, null);
                }
            }
        }
    }

    private static class ShelfTimestamps {
        public long endTime;
        public long startTime;
    }
}
