/*
 * Switches a RecyclerView between a one-column list and a three-column grid, keeping one lazily
 * built adapter per mode. switchMode returns early when the current adapter already matches the
 * requested mode. Otherwise it resets item decorations, sets the span count and records the first
 * visible position. It then copies state into the target adapter, enables only that adapter,
 * reattaches any extra views, installs the adapter and scrolls back. itemStateListener is read
 * only when an adapter is created, so it must be set before the first switch into each mode;
 * selection listener changes also reach adapters that already exist.
 */
package app.ad.inner.widget.shelf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import java.util.ArrayList;
import java.util.List;

import app.ui.widget.setting.preference.display.ScreenUtils2;
import shelf.adapter.ShelfGridAdapter;
import shelf.adapter.grid.GridBookShelfAdapter;
import app.novel.shelf.adapter.ShelfMultiTypeAdapter;
import shelf.adapter.listener.ItemSelectionListener;
import app.novel.shelf.span.ShelfSpanLayoutManager;
import shelf.grid.decor.GridSpacingItemDecoration;

/**
 * 书架布局切换控制器
 */
public class ShelfLayoutController {

  public RecyclerView recyclerView;
  public ShelfGridAdapter currentAdapter;
  public ShelfGridAdapter normalAdapter;
  public ShelfGridAdapter gridAdapter;
  public List<View> extraViews;
  public Context context;
  public NovelBaseShelfItemView.ItemListener itemStateListener;

  public ItemSelectionListener selectionListener;

  /**
   * Stores the listener for adapters built later and also patches the delegates of adapters that
   * already exist, so list and grid modes both see the change; an adapter whose delegate is null
   * is skipped.
   */
  public void setSelectionListener(ItemSelectionListener listener) {
    this.selectionListener = listener;
    if (currentAdapter != null && currentAdapter.delegate != null) {
      currentAdapter.delegate.selectionListener = listener;
    }
    if (normalAdapter != null && normalAdapter.delegate != null) {
      normalAdapter.delegate.selectionListener = listener;
    }
    if (gridAdapter != null && gridAdapter.delegate != null) {
      gridAdapter.delegate.selectionListener = listener;
    }
  }

  public ShelfLayoutController(Context context, RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    this.context = context;
  }

  /**
   * 切换布局模式
   *
   * @param mode 布局模式 (0: List, 1: Grid)
   */
  public void switchMode(int mode) {
    if (recyclerView == null) return;
    // Any mode other than 1 is treated as list, so 0 and 2 both give a one-column layout.
    boolean isGrid = (1 == mode);

    // 如果已经是目标模式且适配器匹配，则直接返回
    if (recyclerView.getLayoutManager() != null) {
      // These early returns need an attached layout manager: on the first call currentAdapter and
      // normalAdapter are both null and compare equal, and without that check a list request would
      // return before any setup.
      if (isGrid && currentAdapter == gridAdapter) return;
      if (!isGrid && currentAdapter == normalAdapter) return;
    }

    // 1. 清理 ItemDecoration
    for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
      recyclerView.removeItemDecorationAt(i);
    }

    // 2. 配置 LayoutManager
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

    // An existing GridLayoutManager is reused by changing its span count (3 for grid, 1 for list);
    // any other or missing manager is replaced by a ShelfSpanLayoutManager with the same count.
    if (layoutManager instanceof GridLayoutManager) {
      ((GridLayoutManager) layoutManager).setSpanCount(isGrid ? 3 : 1);
    } else {
      recyclerView.setLayoutManager(new ShelfSpanLayoutManager(context, isGrid ? 3 : 1));
    }

    // 3. 配置 ItemDecoration
    if (isGrid) {
      // Spacing decoration is added only in grid mode, with both values converted from dp to
      // pixels.
      recyclerView.addItemDecoration(
          new GridSpacingItemDecoration(
              ScreenUtils2.dipToPx(18F), ScreenUtils2.dipToPx(10F)));
    }

    // 4. 记录滚动位置
    int offset = 0;
    // The manager is read again because it may have been replaced just above, and the position
    // must come from the one now attached.
    layoutManager = recyclerView.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      offset = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
    } else if (layoutManager instanceof LinearLayoutManager) {
      offset = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
    }

    // 5. 清理子视图
    recyclerView.removeAllViews();

    // 6. 准备 Adapter
    if (isGrid) {
      // Each mode's adapter is built once and reused afterwards, wrapping its own inner adapter
      // and taking the listeners current at creation time.
      if (null == gridAdapter) {
        gridAdapter = new ShelfGridAdapter(new GridBookShelfAdapter());
        gridAdapter.setItemStateListener(itemStateListener);
        gridAdapter.setSelectionListener(selectionListener);
      }
    } else {
      if (null == normalAdapter) {
        normalAdapter = new ShelfGridAdapter(new ShelfMultiTypeAdapter());
        normalAdapter.setItemStateListener(itemStateListener);
        normalAdapter.setSelectionListener(selectionListener);
      }
    }

    // 7. 切换当前 Adapter
    currentAdapter = isGrid ? gridAdapter : normalAdapter;

    if (isGrid) {
      // The target adapter first copies from the other mode's adapter, then only the target is
      // left enabled, so after a switch one adapter is active.
      gridAdapter.copyFrom(normalAdapter);
      if (normalAdapter != null) normalAdapter.enabled = false;
      if (gridAdapter != null) gridAdapter.enabled = true;
      currentAdapter = gridAdapter;
    } else {
      normalAdapter.copyFrom(gridAdapter);
      if (gridAdapter != null) gridAdapter.enabled = false;
      if (normalAdapter != null) normalAdapter.enabled = true;
      currentAdapter = normalAdapter;
    }

    // 恢复额外视图
    if (null != extraViews) {
      if (null == extraViews) extraViews = new ArrayList<>();

      // Each extra view is detached from its current parent first, because Android refuses to add
      // a view that still has a parent when the new adapter places it.
      for (View view : extraViews) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup)
          ((ViewGroup) parent).removeView(view);
      }

      if (gridAdapter != null) {
        gridAdapter.refresh();
      }
      if (normalAdapter != null) {
        normalAdapter.refresh();
      }
      // Extra views are handed over only when a list was set earlier; otherwise the new adapter
      // gets none.
      currentAdapter.setExtraViews(extraViews); // 重新设置到 currentAdapter
    }

    // 8. 应用 Adapter
    recyclerView.setAdapter(currentAdapter);

    // Editing is switched on for whichever adapter was just attached.
    currentAdapter.setEditable(true);

    // 恢复滚动
    if (recyclerView.getLayoutManager() != null) {
      // Scrolls to the recorded adapter position, so if item 12 was first visible, item 12 is
      // brought back into view in the new layout.
      recyclerView.scrollToPosition(offset);
    }
  }

  /**
   * Returns null until switchMode has run once.
   */
  public ShelfGridAdapter getCurrentAdapter() {
    return currentAdapter;
  }
}
