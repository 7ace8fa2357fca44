/*
 * Holds the reader's pages as a list of PageData and turns each page's status into a view type and
 * a matching view holder. Most changes to the list (single or bulk insertion, reset, loading-item
 * updates, ad filling) are handed as task objects to ThreadUtils.postToMain, so a call only queues
 * the change; clearChapterNoContentPage instead removes and notifies at once on the calling
 * thread. Lookup helpers find pages by chapter index, chapter id and status, and those results
 * give the positions used for new ad (AD) and recommendation (BOOKS_RECOMMEND) pages. fillAdPage
 * spaces AD pages every pageStep pages before the first and after the last standing ad. The top
 * and bottom loading pages are each a single PageData kept in a field and reused.
 */
package app.reader.litereader.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cache.ChapterInfo3;
import app.provider.util.StringUtils2;
import app.browser.kernel.ReaderUtils;
import app.reader.PluginObject;
import app.reader.adview.AdTextViewHolder;
import app.reader.adview.AdViewHolder;
import app.reader.adview.BaseViewHolder;
import app.reader.adview.BookRecommendViewHolder;
import app.reader.adview.ErrorStateViewHolder;
import app.reader.adview.LoadingViewHolder;
import app.reader.adview.TextPageViewHolder;
import app.reader.menu.ReaderHelper;
import app.reader.model.PageData;
import app.reader.model.PageStatus;
import app.reader.piracy.PiratedChapterLoader;
import app.reader.book.util.BookDataUtils;
import app.reader.book.util.ThreadUtils;
import app.reader.tail.ReaderLog;

public class LiteReaderRcvAdapter extends RecyclerView.Adapter implements PluginObject {

    /**
     * Number of pages insertBookRecommend adds; its key suffixes cover exactly the indices 0, 1
     * and 2.
     */
    private static final int RECOMMEND_COUNT = 3;

    private final static String TAG = "LiteReaderRcvAdapter";
    public boolean enabled = false;
    /**
     * Set to true whenever any holder is created, whatever its type.
     */
    public boolean holderCreated;
    public int pageStep = 3;
    /**
     * Number of pages insertChapterRecommend adds. With 1 only TOP_CHAPTER is used, with 2
     * TOP_CHAPTER then BOTTOM_ITEM, and with 3 or more the pages between get MIDDLE_ITEM.
     */
    public int recommendCount = 1;
    /**
     * Reused by updateTopLoading; whether it is shown is tested with items.contains, not by a
     * flag.
     */
    public PageData topLoadingItem;
    /**
     * Reused by updateBottomLoading in the same way as topLoadingItem.
     */
    public PageData bottomLoadingItem;
    /**
     * A CopyOnWriteArrayList, so for-each loops here walk a snapshot, while index loops read the
     * live list on each get.
     */
    public CopyOnWriteArrayList<PageData> items = new CopyOnWriteArrayList<>();
    /**
     * Given to each ErrorStateViewHolder as its stateHandler when that holder is bound.
     */
    public PageRetryHandler holderCallback;
    /**
     * Told when ad pages have been filled and when the operate banner has been queued, each
     * through its own post.
     */
    public LiteReaderView.ReaderListener readerListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        StringUtils2.logIndexed("onCreateViewHolder", type, TAG);
        holderCreated = true;
        BaseViewHolder<PageData> viewHolder;
        switch (type) {
            case 2:
                viewHolder = new TextPageViewHolder(parent);
                break;
            case 3:
                viewHolder = new AdTextViewHolder(parent);
                break;
            case 4:
                holderCreated = true;
                viewHolder = new ErrorStateViewHolder(parent, PiratedChapterLoader.getInstance().book.getPiratedWebsiteReadExp());
                break;
            case 5:
                viewHolder = new AdViewHolder(parent);
                break;
            case 6:
                viewHolder = new BookRecommendViewHolder(parent);
                break;
            case 7:
                viewHolder = new LoadingViewHolder(parent);
                break;
            default:
                holderCreated = true;
                viewHolder = new ErrorStateViewHolder(parent, PiratedChapterLoader.getInstance().book.getPiratedWebsiteReadExp());
                break;

        }
        return viewHolder;
    }

    public void registerObserver() {
        // Asks PiratedChapterLoader for chapter extras, passing an AdInsertCallback2 that holds
        // this adapter.
        PiratedChapterLoader.getInstance().getChapterExtra(new AdInsertCallback2(this));
    }

    @Override
    public int getItemViewType(int position) {
        PageData pageData = items.get(position);
        ReaderLog.debugWithTag(TAG, new StringBuilder("getItemViewType")
                .append(pageData.status).append("-")
                .append(pageData.pageType).toString());
        if (pageData.status == PageStatus.Ready) {
            return 2;
        }
        if (pageData.status == PageStatus.AD) {
            return 3;
        } else if (pageData.status == PageStatus.OPERATE_BANNER) {
            return 5;
        }else if(pageData.status == PageStatus.BOOKS_RECOMMEND){
            return 6;
        }else if(pageData.status == PageStatus.LOADING_TOP
                || pageData.status == PageStatus.LOADING_BOTTOM
                || pageData.status == PageStatus.LOADING_BOTTOM_ERROR
                || pageData.status == PageStatus.LOADING_TOP_ERROR){

            return 7;
        }
        return 4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder type made in onCreateViewHolder must extend BaseViewHolder, or this cast
        // throws.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        StringUtils2.logIndexed("onBindViewHolder", position, TAG);
        baseViewHolder.bind(items.get(position), position);
        if (holder instanceof ErrorStateViewHolder) {
            // A null callback leaves the handler as it was, so a recycled holder keeps the handler
            // from its last binding.
            if (holderCallback != null) {
                ((ErrorStateViewHolder)holder).stateHandler = holderCallback;
            }
        }
    }

    public boolean isLastPosition(int position) {
        // Empty or null list gives false for every position.
        return items != null && items.size() != 0 && position == (items.size() - 1);
    }

    public boolean isLastVisible(LinearLayoutManager layoutManager) {
        // Compares the layout manager's last visible position with the final index, so it is false
        // while the list is empty or the manager is null.
        return items != null && items.size() != 0
                && layoutManager != null
                && ReaderUtils.getLastVisiblePosition(layoutManager) == items.size() - 1;
    }

    public void addItemsWithCallback(final List<PageData> datas, final ShelfEditPresenter callback) {
        // Null or empty input is ignored; otherwise nothing in items changes until ListInsertTask
        // runs.
        if (datas == null || datas.size() == 0) {
            return;
        }
        ThreadUtils.postToMain(new ListInsertTask(this, datas, callback));
    }

    /**
     * Returns the first page with this chapter index and id, or -1. AD pages are skipped because
     * copyItem gives an ad the same index and id as the page before it. A null chapterId never
     * matches.
     */
    public int findPosition(int chapterIndex, String chapterId) {
        if(items != null && items.size() > 0){
            for(int i=0;i<items.size();i++){
                PageData item = items.get(i);
                if(item != null && item.chapterIndex == chapterIndex
                        && item.chapterId != null && item.chapterId.equals(chapterId)
                        && item.status != PageStatus.AD){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Matches by value: chapter index, chapter id and status. TextUtils.equals treats two null ids
     * as equal, so pages built with no id, like the operate banner, still match each other.
     */
    public final boolean containsItem(PageData pageData) {
        if (items == null || items.size() == 0 || pageData == null) {
            return false;
        } else {
            for (PageData d : items) {
                if (d.chapterIndex == pageData.chapterIndex && TextUtils.equals(d.chapterId, pageData.chapterId)
                        && d.status == pageData.status) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same key as containsItem, but here a stored page with a null chapterId never matches. A page
     * can therefore pass containsItem and still give -1 here.
     */
    public int indexOfItem(PageData pageData) {
        if (pageData == null) {
            return -1;
        }
        int i = -1;

        int chapterIndex = pageData.chapterIndex;
        String chapterId = pageData.chapterId;
        PageStatus pStatus = pageData.status;
        if (this.items != null && this.items.size() > 0) {

            for (int j = 0; j < items.size(); j++) {
                PageData item = this.items.get(j);
                if (item != null && item.chapterIndex == chapterIndex
                        && item.chapterId != null && item.chapterId.equals(chapterId)
                        && item.status == pStatus) {

                    return j;
                }
            }
        }
        return i;
    }

    /**
     * Order comes from PageData.isBefore. The result is 0 before the first page, size after the
     * last, or the slot between two neighbours that bracket the page. For example, B between items
     * A and C gives 1. It is -1 for null, for a page already held, or when no pair brackets it.
     */
    public final int findInsertIndex(PageData pageData) {
        if (pageData == null) {
            return -1;
        }
        //如果已经包含此条目则不添加
        if (containsItem(pageData)){
            return -1;
        }
        if (items == null || items.size() == 0) {
            return 0;
        }
        if (pageData.isBefore(items.get(0))) {
            return 0;
        }
        PageData last = items.get(items.size() - 1);
        if (last.isBefore(pageData)) {
            return items.size();
        }
        for (int i = 0; i < items.size() - 1; i++) {
            PageData before = items.get(i);
            PageData after = items.get(i + 1);
            if (before.isBefore(pageData) && pageData.isBefore(after)) {
                return i + 1;
            }
        }
        return -1;

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** The first item (the top loading item while it shows) is bound again. */
    public void refreshHeader() {
        if (getItemCount() > 0) {
            notifyItemChanged(0);
        }
    }

    /** The last item (the bottom loading item while it shows) is bound again. */
    public void refreshFooter() {
        if (getItemCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /** The pages shown are bound again. */
    public void refreshVisible() {
        // notifyDataSetChanged marks every item as changed; RecyclerView then binds again those on
        // screen.
        notifyDataSetChanged();
    }

    public PageData getVisibleItem(RecyclerView lastRecyclerView) {
        // The top page on screen. A position outside the list, such as -1, gives null.
        if(lastRecyclerView == null){
            return null;
        }
        int firstVisiblePosition = ReaderUtils.getFirstVisiblePosition(lastRecyclerView.getLayoutManager());
        return items != null && items.size() > 0 && firstVisiblePosition >= 0 && firstVisiblePosition < items.size() ? items.get(firstVisiblePosition) : null;
    }

    public PageData getCurrentItem(RecyclerView lastRecyclerView) {
        // Uses the last visible position, so the page lowest on screen, even partly shown, counts
        // as current.
        if(lastRecyclerView == null){
            return null;
        }
        int lastVisiblePosition = ReaderUtils.getLastVisiblePosition(lastRecyclerView.getLayoutManager());
        return items != null && items.size() > 0 && lastVisiblePosition >= 0 && lastVisiblePosition < items.size() ? items.get(lastVisiblePosition) : null;
    }

    public PageData getItemAt(int pos) {
        return items != null && pos >= 0 && pos < items.size() ? items.get(pos) : null;
    }

    // Removes the pages of a chapter that carry no content, and all loading or failed pages
    public static void clearChapterNoContentPage(LiteReaderRcvAdapter adapter, int chapterIndex) {
        // Skipped for an empty list or a negative chapter index.
        if (adapter.items == null || adapter.items.size() == 0 || chapterIndex < 0) {
            return;
        }
        // The first block only removes pages of the given chapter, while the second removes
        // failed, empty and loading pages of any chapter. Example: for chapter 2 with [Ready, AD,
        // Empty], the AD at 1 is removed and i steps back, then the Empty now at 1 is removed.
        for (int i = 0; i < adapter.items.size(); i++) {
            PageData pageData = adapter.items.get(i);
            if (pageData != null && pageData.chapterIndex == chapterIndex) {
                PageStatus status = pageData.status;
                if (status == PageStatus.UNSHELVE || status == PageStatus.CHAPTER_TITLE_HAS_FILTER
                        || status == PageStatus.AD || status == PageStatus.OPERATE_BANNER
                        || status == PageStatus.BOOKS_RECOMMEND || status == PageStatus.Empty) {
                    ReaderLog.debugWithTag(TAG,
                            "clearChapterNoContentPage: chapterIndex:" + chapterIndex + "pageIndex:" + i);
                    adapter.items.remove(i);
                    adapter.notifyItemRemoved(i);
                    // the following page has moved into this position
                    i--;
                    // A page removed by the first test must not reach the second, whose index
                    // would now point at the next page.
                    continue;
                }
            }
            if (pageData != null) {
                PageStatus status = pageData.status;
                if (status == PageStatus.Failed_Data || status == PageStatus.Empty
                        || status == PageStatus.LOADING_TOP || status == PageStatus.LOADING_BOTTOM
                        || status == PageStatus.LOADING_TOP_ERROR || status == PageStatus.LOADING_BOTTOM_ERROR) {
                    adapter.items.remove(i);
                    adapter.notifyItemRemoved(i);
                    i--;
                }
            }
        }
    }


    //用在底部滚动时，创建一个LOADING状态的PageData 添加到列表底部
    public void updateBottomLoading(ListAction loadingAction) {
        // Needs at least one page, because the loading page takes the chapter index of the current
        // last page.
        if (items == null || items.size() == 0 || loadingAction == null) {
            return;
        }
        switch (loadingAction) {
            case add:
                // When the loading page is already shown it is itself the last page, so it keeps
                // its own chapter index.
                PageData endContentItem = items.get(items.size() - 1);
                if (bottomLoadingItem == null) {
                    bottomLoadingItem = new PageData();
                    bottomLoadingItem.status = PageStatus.LOADING_BOTTOM;
                }
                bottomLoadingItem.chapterIndex = endContentItem.chapterIndex;
                // Absent: the page is reset to LOADING_BOTTOM and queued for appending at the
                // current end. Present: only an error state is turned back into loading and
                // redrawn; a page already loading is left alone.
                if (!items.contains(bottomLoadingItem)) {

                    bottomLoadingItem.status = PageStatus.LOADING_BOTTOM;
                    addItem(items.size(), bottomLoadingItem, false);
                } else {

                    if (bottomLoadingItem.status != PageStatus.LOADING_BOTTOM_ERROR) {
                        break;
                    }
                    bottomLoadingItem.status = PageStatus.LOADING_BOTTOM;
                    ThreadUtils.postToMain(new NotifyItemChangedTask(this));
                }
                break;
            case remove:
                // Removing or marking an error needs the loading page to be in the list; otherwise
                // nothing is queued.
                if (bottomLoadingItem == null || !items.contains(bottomLoadingItem)) {
                    ReaderLog.debugWithTag(TAG, "add loading up item, but contained already");
                    return;
                }
                ThreadUtils.postToMain(new RemoveLoadingItemTask(this));
                break;
            case error:
                if (bottomLoadingItem == null || !items.contains(bottomLoadingItem)) {
                    ReaderLog.debugWithTag(TAG, "not container bottom loading");
                    return;
                }
                // The status changes at once, and ItemRefreshTask redraws it later.
                bottomLoadingItem.status = PageStatus.LOADING_BOTTOM_ERROR;
                ThreadUtils.postToMain(new ItemRefreshTask(this));
                break;
        }
    }

    /**
     * Mirrors updateBottomLoading at index 0, but picks a single runnable in the switch and posts
     * it once at the end. No runnable is set when add finds the page present and not in error, so
     * nothing is posted then.
     */
    public void updateTopLoading(ListAction loadingAction) {
        if (items == null || items.size() == 0 || loadingAction == null) {
            return;
        }
        Runnable loadingTask = null;
        switch (loadingAction) {
            case add:
                PageData firstItem = items.get(0);

                if (topLoadingItem == null) {
                    topLoadingItem = new PageData();
                    topLoadingItem.status = PageStatus.LOADING_TOP;
                }
                topLoadingItem.chapterIndex = firstItem.chapterIndex;
                if (!items.contains(topLoadingItem)) {
                    topLoadingItem.status = PageStatus.LOADING_TOP;
                    // The true flag asks AddItemTask for ad insertion, unlike the bottom page,
                    // which passes false.
                    addItem(0, topLoadingItem, true);
                } else {
                    if (topLoadingItem.status != PageStatus.LOADING_TOP_ERROR) {
                        break;
                    }
                    topLoadingItem.status = PageStatus.LOADING_TOP;
                    loadingTask = new ItemChangedRunnable(this);
                }
                break;
            case remove:
                if (topLoadingItem == null || !items.contains(topLoadingItem)) {
                    return;
                }
                loadingTask = new RemoveItemTask(this);
                break;
            case error:
                if (topLoadingItem == null || !items.contains(topLoadingItem)) {
                    return;
                }
                topLoadingItem.status = PageStatus.LOADING_TOP_ERROR;
                loadingTask = new ItemChangedNotifier(this);
                break;
        }
        if (loadingTask != null) {
            ThreadUtils.postToMain(loadingTask);
        }
    }

    public void addItem(int index, PageData pageData, boolean needInsertAd) {
        // Null pages are ignored; index and needInsertAd go to AddItemTask unchecked.
        if (pageData == null) {
            return;
        }
        ThreadUtils.postToMain(new AddItemTask(this, pageData, index, needInsertAd));
    }

    /**
     * synchronized only orders the posting; the pages are added when AddListDataTask runs.
     */
    public synchronized void addItems(List<PageData> pages) {
        if (pages == null || pages.size() == 0) {
            return;
        }
        ThreadUtils.postToMain(new AddListDataTask(this, pages));
    }

    /**
     * A text page of the book's last chapter, after which the book recommendations go. This is
     * always false when getPiratedWebsiteReadExp() is true, so in that mode no book
     * recommendations are added by the callers.
     */
    public final boolean isReadyToShow(PageData pageData) {
        boolean piratedWebsiteReadExp = PiratedChapterLoader.getInstance().book.getPiratedWebsiteReadExp();
        return !piratedWebsiteReadExp ? pageData.status == PageStatus.Ready && BookDataUtils.isLastChapter(pageData.chapterIndex) :
                false;
    }

    /**
     * Puts recommendation pages just after datas[index] in items. A page that is not found gives
     * pos 0 (from -1 + 1), so it is then treated like a page in front of the first item.
     */
    public final void addAdNear(List<PageData> datas, int index) {
        if (index < 0) {
            return;
        }
        if (index >= datas.size()) {
            return;
        }
        PageData pageData = datas.get(index);
        int pos = indexOfItem(pageData) + 1;
        // Inside the list, insertion needs a Ready page right after. Book recommendations go in
        // only when datas[index] is the last of datas and passes isReadyToShow; otherwise chapter
        // recommendations go in.
        if (pos >= 0 && pos < items.size()) {
            PageData posItem = getItemAt(pos);
            if (posItem == null || posItem.status != PageStatus.Ready) {
                return;
            }
            if (index == datas.size() - 1 && isReadyToShow(pageData)) {
                insertBookRecommend(pos, pageData);
            } else {
                insertChapterRecommend(pos, pageData);
            }

        } else if (pos == items.size()) {
            if (isReadyToShow(pageData)) {
                insertBookRecommend(pos, pageData);
            } else {
                insertChapterRecommend(pos, pageData);
            }
        } else {
            return;
        }

    }

    /**
     * Each recommendation page gets a new key from buildPageKey plus a position suffix. For
     * example, chapter id "abc" outside pirated-read mode with index 0 gives
     * "abc--priated--TOP_CHAPTER". Pages are queued at insertPos, insertPos + 1 and so on, so they
     * keep loop order.
     */
    public final void insertChapterRecommend(int insertPos, PageData pageData) {
        for (int i = 0; i < recommendCount; i++) {
            StringBuffer pageKey = buildPageKey(pageData);
            int chapterIndex = pageData.chapterIndex;
            String chapterId = pageData.chapterId;

            PageData recommendItem = new PageData();
            recommendItem.chapterIndex = chapterIndex;
            recommendItem.status = PageStatus.BOOKS_RECOMMEND;
            recommendItem.chapterId = chapterId;
            if (i == 0) {
                recommendItem.pageKey = pageKey.append("TOP_CHAPTER").toString();
            } else if (i > 0 && recommendCount > 2 && i < recommendCount - 1) {
                recommendItem.pageKey = pageKey.append("MIDDLE_ITEM").toString();
            } else if (i == recommendCount - 1) {
                recommendItem.pageKey = pageKey.append("BOTTOM_ITEM").toString();
            }

            addItem(insertPos + i, recommendItem, false);
        }
    }

    /**
     * Always queues three pages at insertPos, insertPos + 1 and insertPos + 2, keyed TOP_BOOK,
     * MIDDLE_ITEM and BOTTOM_ITEM after the buildPageKey prefix.
     */
    public final void insertBookRecommend(int insertPos, PageData pageData) {
        for (int i = 0; i < RECOMMEND_COUNT; i++) {
            StringBuffer pageKey = buildPageKey(pageData);
            int chapterIndex = pageData.chapterIndex;
            String chapterId = pageData.chapterId;

            PageData recommendItem = new PageData();
            recommendItem.chapterIndex = chapterIndex;
            recommendItem.status = PageStatus.BOOKS_RECOMMEND;
            recommendItem.chapterId = chapterId;
            if (i == 0) {
                recommendItem.pageKey = pageKey.append("TOP_BOOK").toString();
            } else if (i == 1) {
                recommendItem.pageKey = pageKey.append("MIDDLE_ITEM").toString();
            } else if (i == 2) {
                recommendItem.pageKey = pageKey.append("BOTTOM_ITEM").toString();
            }

            addItem(insertPos + i, recommendItem, false);
        }
    }

    /**
     * Builds an AD page that takes the source page's chapter index and id. Its start cursor is set
     * by copyFrom from the source's end cursor, so the ad sits where that page ends. A null source
     * gives an AD page with default fields.
     */
    public final PageData copyItem(PageData pageData) {
        PageData pageData1 = new PageData();
        if (pageData != null) {
            pageData1.chapterIndex = pageData.chapterIndex;
            pageData1.chapterId = pageData.chapterId;
            pageData1.startCursor.copyFrom(pageData.endCursor);
        }
        pageData1.status = PageStatus.AD;
        return pageData1;
    }

    public static void appendPages(final LiteReaderRcvAdapter adapter, final List<PageData> pages, final int insertMin) {
        if (adapter.items == null || adapter.items.size() == 0) {
            return;
        }
        // Index 0 starts the scan at page 0, while any other insertMin starts one past it; for
        // example, 2 starts at 3.
        for (int i = insertMin == 0 ? insertMin : insertMin + 1; i < pages.size(); i++) {
            PageData data = pages.get(i);
            if (data == null) {
                continue;
            }

            // Only Ready pages of the last chapter pass, and none do in pirated-read mode.
            if (!adapter.isReadyToShow(data)) {
                continue;
            }
            int j = adapter.indexOfItem(data);
            int pos;
            // A page before the end only gets book recommendations when the one page after it is
            // the final item and an AD. They then go after that ad, at j + 2. For example, with
            // size 5, the page at 3 and an AD at 4, they go at 5. A page that is last gets them at
            // j + 1.
            if (j < adapter.items.size() - 1) {
                pos = j + 1;
                if (pos != adapter.items.size() - 1) {
                    continue;
                }
                PageData addedItem = adapter.items.get(pos);
                if (addedItem == null || addedItem.status != PageStatus.AD) {
                    continue;
                }
                j += 2;
            } else {
                j = j + 1;
            }
            adapter.insertBookRecommend(j, data);
        }
    }

    public final boolean canAppendFrom(List<PageData> pages) {
        if (pages == null || pages.size() == 0) {
            return false;
        }
        // True only when the page chosen by StringUtils2.getFromEnd with offset 1 is non-null and
        // passes isReadyToShow.
        PageData pageData = StringUtils2.getFromEnd(pages, 1);
        if (pageData != null) {
            return isReadyToShow(pageData);
        }
        return false;
    }

    public final StringBuffer buildPageKey(PageData pageData) {
        // The id comes from the chapter list held by ReaderHelper, not from pageData.chapterId.
        // "NOGID" stands in when that chapter is missing or its id is empty.
        ChapterInfo3 chapterAt = ReaderHelper.getChapterAt(pageData.chapterIndex);
        StringBuffer pageKeyStart = new StringBuffer();
        String chapterId = (chapterAt == null ||
                TextUtils.isEmpty(chapterAt.chapterId)) ? "NOGID" : chapterAt.chapterId;
        // Ends with "--" and is returned as a StringBuffer so callers can append the position
        // suffix.
        return pageKeyStart.append(chapterId)
                .append("--")
                .append(PiratedChapterLoader.getInstance().book.getPiratedWebsiteReadExp() ? "trans" : "priated")
                .append("--");
    }

    /**
     * Finds the last Ready page of a chapter, looking only at pages that end the list or are
     * followed by the next chapter.
     */
    public PageData getReadyItemAt(int readyChapterIndex) {

        if (items == null || readyChapterIndex < 0) {
            return null;
        }
        if (items.size() == 0) {
            return null;
        }
        for (int i = 0; i < items.size(); i++) {
            PageData pageData = this.items.get(i);
            PageData preFixed = null;

            int nextIndex = i + 1;
            if (nextIndex < items.size()) {
                preFixed = items.get(nextIndex);
            }
            // Skips pages of other chapters, and pages whose next item is not from
            // readyChapterIndex + 1; a following page of the same chapter also causes a skip.
            if (pageData.chapterIndex != readyChapterIndex || (preFixed != null && preFixed.chapterIndex != readyChapterIndex + 1)) {

                continue;
            }
            if (pageData.status == PageStatus.Ready) {
                return pageData;
            }
            // When the chapter's last page is not Ready, for example an AD, the scan walks back to
            // the nearest Ready page of that chapter. Example: [c3 Ready, c3 Ready, c3 AD, c4
            // Ready] with 3 returns the page at 1.
            for (int j = i; j >= 0; j--) {
                PageData pageData1 = this.items.get(j);

                if (pageData1 != null && pageData1.status == PageStatus.Ready && pageData1.chapterIndex == readyChapterIndex) {
                    return pageData1;
                }
            }
        }
        return null;

    }

    public synchronized void setItems(List<PageData> pages) {

        // The list is replaced only when ResetAndAddPagesTask runs; pages is not checked here.
        ThreadUtils.postToMain(new ResetAndAddPagesTask(this, pages));
    }

    public final int indexOfInteger(List<Integer> datas, int data) {

        if (datas == null || datas.size() == 0) {
            return -1;
        }
        for (int i = 0; i < datas.size(); i++) {
            // Comparing the int with an Integer unboxes the element, so values are compared, not
            // object identities.
            if (data == datas.get(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The parameter hides the pageStep field, and zero or negative steps do nothing. All the work
     * runs inside the posted runnable.
     */
    public final void fillAdPage(final int pageStep) {

        StringUtils2.logIndexed("fillAdPage:", pageStep, TAG);

        if (pageStep <= 0) {
            return;
        }
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (items == null || items.size() == 0) {
                    return;
                }

                int firstAdPagePos = -1;
                int endAdPagePos = -1;
                if (items != null && items.size() != 0) {
                    for (int i = 0; i < items.size(); i++) {
                        PageData pageData = items.get(i);
                        if (pageData.status == PageStatus.AD) {
                            firstAdPagePos = i;
                            break;
                        }
                    }
                    StringUtils2.logIndexed("getFirstAdPagePos:", firstAdPagePos, TAG);
                }

                if (items != null && items.size() != 0) {
                    for (int i = items.size() -1; i >= 0; i--) {
                        PageData pageData = items.get(i);
                        if (pageData.status == PageStatus.AD) {
                            endAdPagePos = i;
                            break;
                        }
                    }
                    StringUtils2.logIndexed("getEndAdPagePos:", endAdPagePos, TAG);
                }

                // With no AD page both bounds become 0, so the front range is skipped and the tail
                // range counts from the first page.
                firstAdPagePos = Math.max(0, firstAdPagePos);
                endAdPagePos = Math.max(0, endAdPagePos);
                int frontAdCount = 0;
                // Walks back from the first ad. Example: first ad at 8 with step 3 aims at 5 and
                // then 1 (5 - 4), and stops at -3.
                if (firstAdPagePos > pageStep) {
                    int addPos = firstAdPagePos;
                    // the first step back is pageStep, every further one also skips the inserted ad page
                    int step = pageStep;
                    while ((addPos -= step) >= 0) {
                        if (addPos < items.size()) {
                            PageData pageData = items.get(addPos);
                            // Inserts unless the page is in chapter 0 and within the first
                            // pageStep positions.
                            if (pageData.chapterIndex != 0 || addPos >= pageStep) {
                                // Each BOOKS_RECOMMEND page among the pageStep positions from
                                // addPos on moves the ad one slot earlier, so it does not land
                                // among the recommendations.
                                int recommendPositions = 0;
                                for(int i=0;i<pageStep;i++){
                                    int tempPos = addPos + i;
                                    if(tempPos >= 0 && tempPos < items.size()){
                                        PageData tempPosItem = items.get(tempPos);
                                        if(tempPosItem != null && tempPosItem.status == PageStatus.BOOKS_RECOMMEND){
                                            recommendPositions++;
                                        }
                                    }
                                }
                                int adPos = addPos - recommendPositions;
                                PageData addPage = copyItem(pageData);
                                // An ad moved to 0 for a page in a later chapter than the first
                                // item goes instead to the first index whose chapter is at least
                                // the page's chapter.
                                if(pageData.chapterIndex > items.get(0).chapterIndex && adPos == 0){
                                    for(int i=0;i<items.size();i++){
                                        PageData item = items.get(i);
                                        if(pageData.chapterIndex <= item.chapterIndex){
                                            adPos = i;
                                            break;
                                        }
                                    }
                                }
                                // The shift by recommendPositions can go below 0; such targets are
                                // dropped.
                                if(adPos >= 0){
                                    StringUtils2.logIndexed("add adpage firstRange:", addPos, TAG);
                                    frontAdCount++;
                                    addItem(adPos, addPage, true);
                                }
                            }
                        }
                        step = pageStep + 1;
                    }
                }
                // Moves the last ad index by the number of front insertions queued.
                endAdPagePos += frontAdCount;
                // Worked example: size 12 with the last ad at 2 gives 9 tail pages; with pageStep
                // 3, ads are aimed at 6 and 10 (the first step also skips the standing ad page, as
                // every further one does), and 14 stops the loop.
                int tailPageCount = items.size() - 1 - endAdPagePos;
                if (tailPageCount > pageStep) {
                    // The extra 1 steps over a standing AD page. With no ads at all, size 10 and
                    // step 3, ads are aimed at 3 and then 7, and 11 ends the loop.
                    int tailAdPos = endAdPagePos + pageStep + (items.get(endAdPagePos).status == PageStatus.AD ? 1 : 0);
                    while (tailAdPos < items.size()) {
                        if (tailAdPos >= 0) {
                            PageData pageData = items.get(tailAdPos);
                            // Unlike the front range, BOOKS_RECOMMEND pages in the pageStep
                            // positions ending at the target move the ad later.
                            int recommendPositions = 0;
                            for(int i=0;i<pageStep;i++){
                                int tempPos = tailAdPos - i;
                                if(tempPos >= 0 && tempPos < items.size()){
                                    PageData tempPosItem = items.get(tempPos);
                                    if(tempPosItem != null && tempPosItem.status == PageStatus.BOOKS_RECOMMEND){
                                        recommendPositions++;
                                    }
                                }
                            }
                            PageData addPage = copyItem(pageData);
                            int adPos = tailAdPos + recommendPositions;
                            // An ad position equal to the size is allowed and appends the ad at
                            // the end.
                            if(adPos <= items.size()){
                                StringUtils2.logIndexed("add adpage secondRange:", tailAdPos, TAG);
                                addItem(adPos, addPage, true);
                            }
                        }
                        tailAdPos = tailAdPos + pageStep + 1;
                    }
                }

                if(readerListener != null){
                    // The listener is told through a further post, queued after all the ad
                    // insertions above.
                    ThreadUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            readerListener.onAdPagesFilled();
                        }
                    });
                }
            }
        });

    }

    public void postFillAdPages() {
        // Queues PageRebalanceTask with this adapter.
        ThreadUtils.postToMain(new PageRebalanceTask(this));
    }

    public void insertOperateBanner(){
        // Requests the banner's chapter extras only when a Ready page of chapter 0 is in the list.
        boolean readyChapter = hasReadyChapter(0);
        if(!readyChapter){
            ReaderLog.debugWithTag(TAG, "adapterInsertOperateBannerPage but first chapter is not exist");
            return;
        }
        PiratedChapterLoader.getInstance().getChapterExtra(new AdInsertCallback(this));
    }

    public final boolean hasReadyChapter(int chapterIndex) {
        if(this.items == null || this.items.size() == 0){
            return false;
        }

        for(PageData pageData : items){
            // A single Ready page of the chapter is enough.
            if(pageData.chapterIndex == chapterIndex && pageData.status == PageStatus.Ready){
                ReaderLog.debugWithTag(TAG, new StringBuilder("containsChapter chapterindex:")
                        .append(chapterIndex).append("chapter datastate:")
                        .append(pageData.status).toString());
                return true;
            }
        }
        return false;
    }

    public final void insertOperateBannerItem(){
        // The banner page has chapter 0, OPERATE_BANNER status and a null id. containsItem
        // therefore finds any banner already in the list and skips queuing another. The listener
        // is told through its own post only after the insertion has been queued.
        PageData operateItem = new PageData();
        operateItem.chapterIndex = 0;
        operateItem.status = PageStatus.OPERATE_BANNER;
        if(!containsItem(operateItem)){
            addItem(0, operateItem, false);
            if(readerListener != null){
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        readerListener.onOperateBannerInserted();
                    }
                });
            }
        }
    }

}
