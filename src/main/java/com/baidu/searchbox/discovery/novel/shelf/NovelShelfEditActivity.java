package com.baidu.searchbox.discovery.novel.shelf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.novelaarmerge.R;

import java.util.Set;

import app.anim.layer.util.AdTarget;
import app.book.db.SearchBoxDownloadDao;
import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.shelf.tab.BookShelfManager;
import app.novel.shelf.tab.DeleteConfirmListener;
import app.novel.shelf.tab.DialogDismissListener;
import app.novel.shelf.tab.FinishClickListener;
import app.novel.shelf.tab.SelectAllClickListener;
import app.novel.shelf.tab.ShelfEditClickListener;
import app.novel.shelf.tab.ShelfEditAnimListener;
import shelf.adapter.ShelfGridAdapter;
import shelf.adapter.listener.ItemSelectionListener;

/**
 * Edits the shelf: the shelf's list (the adapter the shelf tab published on BookShelfManager) with
 * check marks, select all, and deleting the selected books. Opened by
 * NovelBookShelfTab.openEditActivity with the list's position ("first_visible_view_pos",
 * "list_offset_y") and an optional book to select at once ("default_select_gid"); its move button
 * opens the group picker (AdTarget.openShelfGroupSelect) for the selected books.
 */
public class NovelShelfEditActivity extends Activity implements View.OnClickListener, ItemSelectionListener {
    public RecyclerView shelfContainer;
    public View titleBar;
    public View bottomBar;
    public View selectAllView;
    public TextView deleteButton;
    public View moveButton;
    public View emptyView;
    public ShelfGridAdapter adapter;
    public boolean editMode = true;
    /** The shelf's own selection listener, handed back when the screen closes. */
    public ItemSelectionListener shelfSelectionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_shelf_edit_activity);
        shelfContainer = (RecyclerView) findViewById(R.id.novel_shelf_edit_list);
        titleBar = findViewById(R.id.novel_shelf_edit_title_bar);
        bottomBar = findViewById(R.id.novel_shelf_edit_bottom_bar);
        selectAllView = findViewById(R.id.novel_shelf_edit_select_all);
        deleteButton = (TextView) findViewById(R.id.novel_shelf_edit_delete);
        emptyView = findViewById(R.id.novel_shelf_edit_empty);
        findViewById(R.id.novel_shelf_edit_done).setOnClickListener(new FinishClickListener(this));
        selectAllView.setOnClickListener(new SelectAllClickListener(this));
        deleteButton.setOnClickListener(this);
        moveButton = findViewById(R.id.novel_shelf_edit_move);
        moveButton.setOnClickListener(this);

        BookShelfManager.clearSelectedBooks();
        long defaultGid = getIntent().getLongExtra("default_select_gid", -1L);
        if (defaultGid > 0) {
            BookShelfManager.addSelectedBook(defaultGid);
        }
        adapter = BookShelfManager.getInstance().adapter;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        shelfContainer.setLayoutManager(layoutManager);
        if (adapter != null) {
            adapter.delegate.editMode = true;
            // the rows' taps check books here: the delete button counts them
            shelfSelectionListener = adapter.delegate.selectionListener;
            adapter.setSelectionListener(this);
            adapter.setEditable(true);
            // the shelf's books without its header views (they stay in the shelf's list); the shelf
            // sends the first visible book's index among them ("first_visible_view_pos")
            shelfContainer.setAdapter(adapter.delegate);
            layoutManager.scrollToPosition(getIntent().getIntExtra("first_visible_view_pos", 0));
        }
        updateEmptyView(this);
        refreshEditButtons(this);

        // Slides in from where the shelf's list was.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(250L);
        animator.addUpdateListener(new ShelfEditAnimListener(this, getIntent().getIntExtra("list_offset_y", 0)));
        animator.start();
    }

    @Override
    public void onClick(View view) {
        if (view == deleteButton && !BookShelfManager.getSelectedBookIds().isEmpty()) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.novel_shelf_edit_delete_confirm,
                            BookShelfManager.getSelectedBookIds().size()))
                    .setPositiveButton(R.string.novel_shelf_edit_delete, new DeleteConfirmListener(this))
                    .setNegativeButton(R.string.cancel, new ShelfEditClickListener(this))
                    .create();
            dialog.setOnDismissListener(new DialogDismissListener(this));
            dialog.show();
        } else if (view == moveButton && !BookShelfManager.getSelectedBookIds().isEmpty()) {
            // the group picker moves the selected books into the group chosen
            AdTarget.openShelfGroupSelect(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.delegate.editMode = false;
            adapter.setSelectionListener(shelfSelectionListener);
            adapter.setEditable(false);
        }
        BookShelfManager.clearSelectedBooks();
    }

    @Override
    public void onItemChecked(long id) {
        BookShelfManager.addSelectedBook(id);
        refreshEditButtons(this);
    }

    @Override
    public void onItemUnchecked(long id) {
        BookShelfManager.getSelectedBookIds().remove(id);
        refreshEditButtons(this);
    }

    public static ViewGroup getShelfContainer(NovelShelfEditActivity activity) {
        return activity.shelfContainer;
    }

    public static View getTitleBar(NovelShelfEditActivity activity) {
        return activity.titleBar;
    }

    public static View getBottomBar(NovelShelfEditActivity activity) {
        return activity.bottomBar;
    }

    public static int getTitleBarHeight(NovelShelfEditActivity activity) {
        return activity.titleBar == null ? 0 : activity.titleBar.getHeight();
    }

    public static int getBottomBarHeight(NovelShelfEditActivity activity) {
        return activity.bottomBar == null ? 0 : activity.bottomBar.getHeight();
    }

    public static View getSelectAllView(NovelShelfEditActivity activity) {
        return activity.selectAllView;
    }

    public static ShelfGridAdapter getAdapter(NovelShelfEditActivity activity) {
        return activity.adapter;
    }

    public static ShelfGridAdapter getListAdapter(NovelShelfEditActivity activity) {
        return activity.adapter;
    }

    /** Selects every book on the list, or none. */
    public static void setAllSelected(NovelShelfEditActivity activity, boolean selected) {
        BookShelfManager.clearSelectedBooks();
        if (selected && activity.adapter != null && activity.adapter.getItems() != null) {
            for (NovelBookShelfItemInfo item : activity.adapter.getItems()) {
                BookShelfManager.addSelectedBook(item.mGid);
            }
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        refreshEditButtons(activity);
    }

    public static void resetSelection(NovelShelfEditActivity activity) {
        BookShelfManager.clearSelectedBooks();
        if (activity.selectAllView != null) {
            activity.selectAllView.setSelected(false);
        }
    }

    /** The delete button names the count of selected books and is off while none is. */
    public static void refreshEditButtons(NovelShelfEditActivity activity) {
        int count = BookShelfManager.getSelectedBookIds().size();
        activity.deleteButton.setEnabled(count > 0);
        activity.deleteButton.setText(count > 0
                ? activity.getString(R.string.novel_shelf_edit_delete_count, count)
                : activity.getString(R.string.novel_shelf_edit_delete));
        int total = activity.adapter == null || activity.adapter.getItems() == null ? 0 : activity.adapter.getItems().size();
        activity.selectAllView.setSelected(total > 0 && count == total);
    }

    public static void updateEmptyView(NovelShelfEditActivity activity) {
        boolean empty = activity.adapter == null || activity.adapter.getItems() == null
                || activity.adapter.getItems().isEmpty();
        activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.shelfContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** Leaves editing: nothing is selected any more and the list shows no check marks. */
    public static void exitEditMode(NovelShelfEditActivity activity) {
        activity.editMode = false;
        resetSelection(activity);
        if (activity.adapter != null) {
            activity.adapter.delegate.editMode = false;
            activity.adapter.setEditable(false);
        }
    }

    /** Deletes the selected books from the shelf's table and from the list. */
    public static void confirmDelete(NovelShelfEditActivity activity) {
        Set<Long> selected = BookShelfManager.getSelectedBookIds();
        if (selected.isEmpty()) {
            return;
        }
        // the shelf's delete by gid (marked for the next cloud sync); deleteBooks(boolean, long...) takes download ids
        SearchBoxDownloadDao.getInstance().deleteBooks(new java.util.ArrayList<Long>(selected), false, false);
        BookShelfManager.getInstance().removeBooks(selected);
        resetSelection(activity);
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        updateEmptyView(activity);
        refreshEditButtons(activity);
    }
}
