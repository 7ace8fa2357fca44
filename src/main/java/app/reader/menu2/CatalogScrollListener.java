/*
 * Watches scrolling of a menu view's catalog list and does two jobs. When a scroll comes to rest
 * with both the scrolled view and the menu's own list at their last row, it shows or removes the
 * list footer. The catalog group's hideAd flag and the book's footerEnabled flag decide which.
 * When the footer is shown, it dispatches "getMenu" with the current book's tag. On every scroll
 * event, it reports each visible "******" row to the reader launcher. It then asks the menu view
 * to update its group position, using the group, direction and offset fixed at construction.
 */
package app.reader.menu2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import java.util.List;

import org.json.JSONObject;

import app.cache.ChapterInfo3;
import app.cache.TextModelListDirectory;
import app.novel.piracy.PiratedNovelBridge;
import app.reader.BookInfo;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import reader.playback.ReaderState;
import app.reader.menu.ReaderHelper;

public class CatalogScrollListener implements AbsListView.OnScrollListener {
    public final NADefaultMenuView menuView;
    /**
     * Group index fixed at construction; a negative value skips the group-position update at the
     * end of onScroll.
     */
    public final int groupPosition;
    /**
     * Direction used only for that group update: when false, the group is mirrored against the row
     * count. The placeholder walk instead asks the menu view for its current direction.
     */
    public final boolean reversed;
    public final int scrollOffset;

    public CatalogScrollListener(NADefaultMenuView menuView, int groupPosition, boolean reversed, int scrollOffset) {
        this.menuView = menuView;
        this.groupPosition = groupPosition;
        this.reversed = reversed;
        this.scrollOffset = scrollOffset;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // All three must hold: the scrolled view shows its last row, the state is 0
        // (AbsListView.SCROLL_STATE_IDLE), and the menu's own list also shows its last row; any
        // other settle leaves the footer as it is.
        if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == 0 && NADefaultMenuView.getListView(this.menuView).getLastVisiblePosition() == NADefaultMenuView.getListView(this.menuView).getCount() - 1) {
            // Each guard below ends the handler without touching the footer: no data cache, no
            // catalog group, a busy menu, no activity or no book.
            ReaderManager dataCache = ReaderManager.getInstance((Context)null);
            if (dataCache.dataCache == null) {
                return;
            }

            TextModelListDirectory catalogGroup = ReaderHelper.getCatalogGroup();
            if (catalogGroup == null) {
                return;
            }

            if (NADefaultMenuView.isBusy(this.menuView)) {
                return;
            }

            LiteReaderActivity readerActivity = ReaderHelper.getLiteReaderActivity();
            if (readerActivity == null) {
                return;
            }

            BookInfo book = readerActivity.getBookInfo();
            if (book == null) {
                return;
            }

            // Either hideAd on the catalog group or a book without footerEnabled removes the
            // footer and clears the menu's reference and loading state; if no footer is held,
            // nothing changes.
            if (catalogGroup.hideAd || !book.footerEnabled) {
                if (NADefaultMenuView.getFooterView(this.menuView) != null) {
                    NADefaultMenuView.getListView(this.menuView).removeFooterView(NADefaultMenuView.getFooterView(this.menuView));
                    NADefaultMenuView.setFooterView(this.menuView, null);
                    NADefaultMenuView.setLoadingState(this.menuView, false);
                }
            } else {
                // The footer is created once and kept on the menu, so later scrolls reuse the same
                // view.
                if (NADefaultMenuView.getFooterView(this.menuView) == null) {
                    NADefaultMenuView menu = this.menuView;
                    NADefaultMenuView.setFooterView(menu, NADefaultMenuView.createFooterView(menu));
                    NADefaultMenuView.getListView(this.menuView).addFooterView(NADefaultMenuView.getFooterView(this.menuView));
                }

                // Re-attaches the stored footer when the list holds no footer views at all; a
                // footer attached just above makes the count 1, so it is not added twice.
                if (NADefaultMenuView.getListView(this.menuView).getFooterViewsCount() <= 0) {
                    NADefaultMenuView.getListView(this.menuView).addFooterView(NADefaultMenuView.getFooterView(this.menuView));
                }

                // The tag comes from the playback state's current book, not from the activity's
                // book checked above; with no current book the tag is empty and the dispatch is
                // skipped.
                BookInfo option = ReaderState.getInstance().currentBook;
                String tag;
                if (option != null) {
                    tag = option.tag;
                } else {
                    tag = "";
                }

                if (!TextUtils.isEmpty(tag)) {
                    PiratedNovelBridge.getInstance().dispatchAction("getMenu", tag, null);
                }

                NADefaultMenuView.setFooterVisible(this.menuView, true);
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Walks rows from firstVisibleItem up to but excluding firstVisibleItem +
        // visibleItemCount; e.g. 5 and 4 check rows 5 to 8.
        int position = firstVisibleItem;

        while(true) {
            try {
                if (position >= firstVisibleItem + visibleItemCount) {
                    break;
                }

                ChapterListAdapter2 adapter = NADefaultMenuView.getAdapter(this.menuView);

                // The size check gives null for rows beyond the item list, such as a footer, so
                // those rows never match the placeholder.
                List<String> items = adapter.mItems;
                String chapterId = null;
                // Each placeholder catalog entry in view is reported to the reader
                if ("******".equals(items != null && items.size() > position ? adapter.mItems.get(position) : null)) {
                    ReaderViewBridge readerLauncher = ReaderManager.getInstance(NADefaultMenuView.getContext(this.menuView)).readerLauncher;
                    if (readerLauncher != null) {
                        JSONObject params = new JSONObject();

                        try {
                            LiteReaderActivity readerActivity = ReaderHelper.getLiteReaderActivity();
                            if (readerActivity != null) {
                                BookInfo bookInfo = readerActivity.getBookInfo();
                                String bookId;
                                if (bookInfo != null) {
                                    bookId = bookInfo.id;
                                } else {
                                    bookId = null;
                                }
                                // When the menu is not reversed, the row is mirrored into a
                                // catalog index: with 20 items, row 3 maps to chapter 20 - 1 - 3 =
                                // 16.
                                int itemIndex = position;
                                if (!NADefaultMenuView.isReversed(this.menuView)) {
                                    itemIndex = NADefaultMenuView.getItemCount(this.menuView) - 1 - position;
                                }

                                ChapterInfo3 chapter = ReaderHelper.getCatalogGroup().getChapter(itemIndex);
                                if (chapter != null) {
                                    chapterId = chapter.chapterId;
                                }

                                String cid;
                                // A chapter missing or without an id falls back to the book's own
                                // chapterId.
                                if (TextUtils.isEmpty(chapterId) && bookInfo != null) {
                                    cid = bookInfo.chapterId;
                                } else {
                                    cid = chapterId;
                                }

                                params.put("gid", bookId);
                                params.put("cid", cid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Sent once per placeholder row in view on every scroll event, so the same
                        // row is reported again on each event it stays visible.
                        readerLauncher.onNotify("NOTIFY_HIJACK_READER_HUANFAN_CATALOG_SHOW", params);
                    }
                }

                ++position;
            } catch (Exception ex) {
                ex.printStackTrace();
                break;
            }
        }

        if (view != null) {
            int group = this.groupPosition;
            if (group >= 0) {
                int selectedPosition;
                // Not reversed: the row is mirrored, e.g. group 2 of 10 rows gives 10 - 2 - 1 = 7;
                // reversed: the group index is used as is.
                if (!this.reversed) {
                    selectedPosition = totalItemCount - group - 1;
                } else {
                    selectedPosition = group;
                }

                NADefaultMenuView.updateGroupPosition(this.menuView, view, firstVisibleItem, visibleItemCount, selectedPosition, this.scrollOffset);
            }
        }

    }
}
