/*
 * Abstract base for shelf adapters that turns a list of book entries into display items through
 * AdViewFactory.groupBooks, adds a leading header item when a header container is set, and shows
 * or hides an empty view. setBooks rebuilds the items without notifying. refresh and refreshAll
 * remove one loading item, start preloading for a pirated first book, update ad state and then
 * notify RecyclerView. Edit mode, group mode, checked items, listeners, params and preloaded ids
 * are shared state that copyFrom takes from another adapter before rebuilding its own items.
 */
package app.novel.shelf.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.novel.download.manager.NovelDownloadManager;
import app.anim.layer.AdViewFactory;
import app.book.db.NovelShelfGroupManager;
import app.book.db.SearchBoxDownloadDao;
import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.detail.ThreeViewTypeAdapter;
import app.novel.reader.NovelPrefs;
import app.novel.shelfgroup.ui.ShelfGroup;
import app.novel.shelfgroup.ui.ShelfItem;
import app.reader.data.PiratedCatalogLoader;
import ad.hypertext.AdStateHolder;
import ad.response.AbstractNovelModel;
import ad.response.OnlineBookInfo;
import shelf.adapter.listener.ItemSelectionListener;
import shelf.adapter.listener.ShelfMarker;

public abstract class ShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ShelfMarker {
    /**
     * header容器
     */
    public ViewGroup headerContainer;
    /**
     * 空提示
     */
    public View emptyView;
    /**
     * 数据源 NovelBookShelfItemInfo 会被清空 后面交给 items
     */
    public ArrayList<NovelBookShelfItemInfo> bookInfos = new ArrayList<>();
    /**
     * 适配的参数集合
     */
    public HashMap<String, String> params = new HashMap();
    public List<ShelfItem> items = new ArrayList<>();
    /**
     * 是否处于编辑模式
     */
    public boolean editMode = false;
    /**
     * 分组模式
     */
    public boolean groupMode = false;
    /**
     * 被选中的item
     */
    public List<ShelfItem> checkedItems = new ArrayList<>();
    /**
     * 更新广告状态
     */
    public void updateAdState(boolean isReload){
        AdStateHolder.instance.updateState();
    }

    /**
     * params is replaced by the map AdViewFactory builds from every shelf group of the current
     * cuid, and that same map is returned.
     */
    public HashMap<String, String> loadParams() {
        String defaultCuid = app.core.novel.feature.task.base.NovelUtils.getCuid();
        params = AdViewFactory.mapIdsBySource(
                NovelShelfGroupManager.getInstance().getAllGroupsByUid(defaultCuid));
        return params;
    }

    /**
     * ---------------------------------listener---------------------------------
     */
    public ItemSelectionListener selectionListener;
    public NovelBaseShelfItemView.ItemListener listener;
    /**
     * Holds the gids already preloaded, so preloadPirated starts at most one preload per book
     * while this set is kept; copyFrom shares the set between adapters.
     */
    public HashSet<Long> preloadedIds = new HashSet<>();

    /**
     * 预加载   盗版小说
     */
    public final void preloadPirated() {
        // Only the first item is examined, and only when its getCount() is 0; such an item is then
        // cast to NovelBookShelfItemInfo as a single book.
        if (items == null || items.size() == 0) {
            return;
        }
        ShelfItem shelfItem = items.get(0);
        if (shelfItem != null && shelfItem.getCount() == 0) {
            NovelBookShelfItemInfo bookInfo = (NovelBookShelfItemInfo) shelfItem;
            if ("pirated".equals(NovelPrefs.getBookType(bookInfo.mGid + ""))) {
                long gid = bookInfo.mGid;
                // A null set also stops preloading.
                if (preloadedIds == null || preloadedIds.contains(gid)) {
                    return;
                }
                // The gid is recorded before loading starts, so a repeated refresh does not start
                // another preload for it even if this one fails.
                preloadedIds.add(gid);
                AbstractNovelModel bookModel = SearchBoxDownloadDao.getInstance().getBook(gid, true);
                // Without an OnlineBookInfo record, or when its sourceId is empty, only the
                // catalog is preloaded; with a sourceId, chapters are preloaded from that source.
                if (!(bookModel instanceof OnlineBookInfo)) {
                    PiratedCatalogLoader.preloadCatalog(gid, null);
                } else {
                    String sourceId = ((OnlineBookInfo) bookModel).sourceId;
                    if (TextUtils.isEmpty(sourceId)) {
                        PiratedCatalogLoader.preloadCatalog(gid, null);
                    } else {
                        NovelDownloadManager.preloadChapter(String.valueOf(gid), sourceId);
                    }
                }
            }
        }
    }

    public void refresh(boolean reloadParam, boolean adOnly) {
        // The order is: drop a loading item, preload, update ad state, then notify.
        removeLoadingItem();
        preloadPirated();
        updateAdState(reloadParam);
        // adOnly sends a range change with an empty payload list instead of a full reset. The
        // range is sized by bookInfos, not items, so 10 books cover positions 0 to 9 even when
        // items also holds a header item or groups.
        if (adOnly) {
            int size = bookInfos.size();
            ArrayList payloads = new ArrayList();
            this.notifyItemRangeChanged(0, size, payloads);
        } else {
            this.notifyDataSetChanged();
        }

    }

    /**
     * Behaves like refresh with adOnly false.
     */
    public void refreshAll(boolean reloadParam) {
        removeLoadingItem();
        preloadPirated();
        this.updateAdState(reloadParam);
        this.notifyDataSetChanged();
    }

    /**
     * Books are copied into bookInfos, so later changes to the caller's list are not seen.
     * RecyclerView is not notified here, so callers refresh afterwards.
     */
    public void setBooks(List<NovelBookShelfItemInfo> bookInfos) {
        if (this.bookInfos == null) {
            this.bookInfos = new ArrayList<NovelBookShelfItemInfo>();
        }
        this.bookInfos.clear();
        if (bookInfos != null && !bookInfos.isEmpty()) {
            this.bookInfos.addAll(bookInfos);
        }
        // items is replaced by the list groupBooks returns, which also drops any loading item left
        // in the old list.
        items = AdViewFactory.groupBooks(this.bookInfos);
        // 处于分组模式时重置各分组并退出分组模式
        if (groupMode && items != null && items.size() != 0) {
            for (ShelfItem item : items) {
                if (item != null && item instanceof ShelfGroup) {
                    ShelfGroup shelfGroup = (ShelfGroup) item;
                    shelfGroup.setSelectState(0);
                }
            }
            setGroupMode(false);
        }
        if (headerContainer != null) {
            // With a header container, a ThreeViewTypeAdapter item goes in at index 0, so the
            // empty view is never shown while a header exists.
            items.add(0, new ThreeViewTypeAdapter());
        }
        if (emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void removeLoadingItem() {
        if (items == null || items.size() == 0) {
            return;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            ShelfItem item = items.get(i);
            // The loop breaks right after removing, so the shortened list is never indexed past
            // its end.
            if (item.getCount() == 2) {// 只移除第一个类型为 2 的条目
                items.remove(item);
                break;
            }
        }
    }

    /**
     * Fields are shared by reference, not copied, so both adapters use the same checkedItems,
     * params and preloadedIds. headerContainer is not taken over, so no header item is added
     * unless this adapter already has one.
     */
    public void copyFrom(ShelfAdapter shelfAdapter) {
        this.emptyView = shelfAdapter.emptyView;
        this.listener = shelfAdapter.listener;
        this.selectionListener = shelfAdapter.selectionListener;
        this.params = shelfAdapter.params;
        this.editMode = shelfAdapter.editMode;
        // groupMode is copied before setBooks, so a source in group mode leaves this adapter with
        // group mode off and group select states reset whenever the rebuilt items are not empty.
        this.groupMode = shelfAdapter.groupMode;
        this.checkedItems = shelfAdapter.checkedItems;
        this.preloadedIds = shelfAdapter.preloadedIds;
        this.setBooks(shelfAdapter.bookInfos);
    }

    public void setGroupMode(boolean groupMode) {
        this.groupMode = groupMode;
    }
}
