package app.novel.bookshelf.action;

import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;

import android.content.SharedPreferences;
import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import java.util.List;

import app.novel.shelfgroup.ui.ShelfItem;
import shelf.adapter.ShelfGridAdapter;
import app.novel.shelf.adapter2.ShelfAdapter;

public class ShelfRefreshTask implements Runnable {
    public final ShelfLoadTask loadTask;
    public final List items;

    /**
     * Applies loaded shelf items to the adapter and updates the shelf UI.
     */
    public ShelfRefreshTask(ShelfLoadTask loadTask, List items) {
        this.loadTask = loadTask;
        this.items = items;
    }

    @Override
    public void run() {
            // 从书架偏好中读取书架模式，读取不到时默认为 2
            SharedPreferences defPrefs = NovelSpHelper.get("NOVEL_SP_BOOK_SHELF").sharedPreferences;
            // Mode falls back to 2 both when the store has no prefs object and when the key is
            // missing.
            int mode = defPrefs != null ? defPrefs.getInt("key_book_shelf_mode", 2) : 2;

            loadTask.tab.setShelfMode(mode);
            ShelfGridAdapter gridAdapter = NovelBookShelfTab.accessGetAdapter(loadTask.tab);
            // Without a grid adapter, items, edit mode and the tip view are left alone, but
            // the empty state and the cloud sync guide below are still updated.
            if (gridAdapter != null) {
                gridAdapter.setItems(items);
                boolean shelfMode = true;
                ShelfAdapter delegate = gridAdapter.delegate;
                if (delegate != null) {
                    delegate.refresh(true, shelfMode);
                }

                // Notify only after setItems and the delegate's refresh, so the redraw sees
                // both.
                gridAdapter.notifyDataSetChanged();

                View lastRefreshTime = loadTask.tab.tipTextView;
                if (lastRefreshTime != null) {
                    ShelfAdapter itemsDelegate = NovelBookShelfTab.accessGetAdapter(loadTask.tab).delegate;
                    List<ShelfItem> deploymentLocation = itemsDelegate != null ? itemsDelegate.items : null;
                    // The tip view is visible only when the delegate holds at least one item.
                    // INVISIBLE still keeps its layout space.
                    if (deploymentLocation != null && !deploymentLocation.isEmpty()) {
                        loadTask.tab.tipTextView.setVisibility(View.VISIBLE);
                    } else {
                        loadTask.tab.tipTextView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            NovelBookShelfTab.accessUpdateEmptyState(loadTask.tab);
            loadTask.tab.updateCloudSyncGuide();
        }
    }
