package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.shelfgroup.ui.GroupEditDoneClickListener;
import app.novel.shelfgroup.ui.GroupEditItemClickListener;
import app.novel.shelfgroup.ui.SelectAllToggleClickListener;
import app.novel.shelfgroup.ui.ShelfAnimationUpdater;
import app.novel.shelfgroup.ui.ShelfEditClickListener;
import app.novel.shelfgroup.ui.ShelfGroupDialogListener;
import app.novel.shelfgroup.ui.ShelfGroupManager;

/**
 * Edits one shelf group: its books with check marks, select all, and taking the checked books out
 * of the group. Extras: "group_id", "group_name" and "from" (0 when opened to delete, which starts
 * with every book checked; 1 otherwise). Finishing with checked books answers 102 with the group
 * id and the count.
 */
public class NovelShelfGroupEditActivity extends Activity {
    public static final int EDIT_MODE_DELETE = 0;
    public static final int EDIT_MODE_EDIT = 1;

    public String groupId;
    public String groupName;
    public int editMode;
    public RecyclerView bookContainer;
    public View selectAllView;
    public TextView deleteView;
    public final List<NovelBookShelfItemInfo> books = new ArrayList<>();
    public final List<Long> selectedBooks = new ArrayList<>();
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public BookAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_shelf_group_edit_activity);
        groupId = getIntent().getStringExtra("group_id");
        groupName = getIntent().getStringExtra("group_name");
        editMode = getIntent().getIntExtra("from", EDIT_MODE_EDIT);
        ((TextView) findViewById(R.id.novel_shelf_group_edit_title)).setText(groupName);
        bookContainer = (RecyclerView) findViewById(R.id.novel_shelf_group_edit_list);
        selectAllView = findViewById(R.id.novel_shelf_group_edit_select_all);
        deleteView = (TextView) findViewById(R.id.novel_shelf_group_edit_delete);
        bookContainer.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BookAdapter();
        bookContainer.setAdapter(adapter);
        selectAllView.setOnClickListener(new SelectAllToggleClickListener(this));
        deleteView.setOnClickListener(new ShelfEditClickListener(this));
        findViewById(R.id.novel_shelf_group_edit_done).setOnClickListener(new GroupEditDoneClickListener(this));
        refreshGroups(this);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(250L);
        animator.addUpdateListener(new ShelfAnimationUpdater(this, getResources().getDisplayMetrics().heightPixels / 4));
        animator.start();
    }

    /** Reads the group's books again; in the delete mode they all start checked. */
    public static void refreshGroups(final NovelShelfGroupEditActivity activity) {
        final String id = activity.groupId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<NovelBookShelfItemInfo> items = ShelfGroupManager.getInstance().getGroupItems(id);
                activity.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.books.clear();
                        if (items != null) {
                            activity.books.addAll(items);
                        }
                        activity.selectedBooks.clear();
                        if (activity.editMode == EDIT_MODE_DELETE) {
                            for (NovelBookShelfItemInfo item : activity.books) {
                                activity.selectedBooks.add(item.mGid);
                            }
                        }
                        activity.adapter.notifyDataSetChanged();
                        updateButtons(activity);
                    }
                });
            }
        }, "NovelShelfGroupEditLoad").start();
    }

    public static void updateButtons(NovelShelfGroupEditActivity activity) {
        int count = activity.selectedBooks.size();
        activity.deleteView.setEnabled(count > 0);
        activity.deleteView.setText(count > 0
                ? activity.getString(R.string.novel_shelf_group_edit_remove_count, count)
                : activity.getString(R.string.novel_shelf_group_edit_remove));
        activity.selectAllView.setSelected(count > 0 && count == activity.books.size());
    }

    public static ViewGroup getBookContainer(NovelShelfGroupEditActivity activity) {
        return activity.bookContainer;
    }

    public static int getEditMode(NovelShelfGroupEditActivity activity) {
        return activity.editMode;
    }

    public static View getSelectAllView(NovelShelfGroupEditActivity activity) {
        return activity.selectAllView;
    }

    public static List<Long> getSelectedBooks(NovelShelfGroupEditActivity activity) {
        return activity.selectedBooks;
    }

    public static int getSelectedCount(NovelShelfGroupEditActivity activity) {
        return activity.selectedBooks.size();
    }

    public static String getGroupId(NovelShelfGroupEditActivity activity) {
        return activity.groupId;
    }

    public static void setAllSelected(NovelShelfGroupEditActivity activity, boolean selected) {
        activity.selectedBooks.clear();
        if (selected) {
            for (NovelBookShelfItemInfo item : activity.books) {
                activity.selectedBooks.add(item.mGid);
            }
        }
        activity.adapter.notifyDataSetChanged();
        updateButtons(activity);
    }

    /** A book's row was clicked: its check mark flips. The row's tag is the book's gid. */
    public static void onEditItemClick(NovelShelfGroupEditActivity activity, View view) {
        Object tag = view.getTag();
        if (!(tag instanceof Long)) {
            return;
        }
        Long gid = (Long) tag;
        if (!activity.selectedBooks.remove(gid)) {
            activity.selectedBooks.add(gid);
        }
        activity.adapter.notifyDataSetChanged();
        updateButtons(activity);
    }

    /** The remove button: asks before taking the checked books out of the group. */
    public static void handleEditClick(NovelShelfGroupEditActivity activity) {
        if (activity.selectedBooks.isEmpty()) {
            return;
        }
        confirmDelete(activity);
    }

    public static void confirmDelete(NovelShelfGroupEditActivity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.novel_shelf_group_edit_remove_confirm, activity.selectedBooks.size()))
                .setPositiveButton(R.string.novel_shelf_group_edit_remove, new ShelfGroupDialogListener(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void performDelete(NovelShelfGroupEditActivity activity) {
        deleteSelected(activity);
    }

    /** Takes the checked books out of the group and shows what is left. */
    public static void deleteSelected(NovelShelfGroupEditActivity activity) {
        List<String> gids = new ArrayList<>();
        for (Long gid : activity.selectedBooks) {
            gids.add(String.valueOf(gid));
        }
        ShelfGroupManager.getInstance().removeBooksFromGroup(activity.groupId, gids);
        activity.editMode = EDIT_MODE_EDIT;
        refreshGroups(activity);
    }

    /** The group's books, each row a check box tagged with the book's gid. */
    public class BookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.novel_shelf_group_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NovelBookShelfItemInfo item = books.get(position);
            CheckBox check = (CheckBox) holder.itemView.findViewById(R.id.novel_shelf_group_item_check);
            check.setText(item.mItemTitle);
            check.setChecked(selectedBooks.contains(item.mGid));
            check.setTag(item.mGid);
            check.setOnClickListener(new GroupEditItemClickListener(NovelShelfGroupEditActivity.this));
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }
}
