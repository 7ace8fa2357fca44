package com.baidu.searchbox.discovery.novel.shelfgroup;

import app.ad.inner.loader.request.TaskWrapper;
import app.novel.shelfgroup.ui.MarkMoreMenu;
import novel.shelfgroup.listeners.ShelfDataFunction;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.book.Book;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import ad.response.OfflineUrlRecord;
import ad.response.OnlineBookInfo;
import app.download.provider.UrlCodec;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.NovelReaderManager;
import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.launch.NovelLauncher;
import app.novel.shelfgroup.ui.GroupConfirmClickListener;
import app.novel.shelfgroup.ui.GroupRecommendClickListener;
import app.novel.shelfgroup.ui.ShelfGroupActionListener;
import app.novel.shelfgroup.ui.ShelfGroupManager;

/**
 * One shelf group: its books (loaded from ShelfGroupManager), with check marks for picking books
 * to take out of the group, an edit button (NovelShelfGroupEditActivity) and one that fills the
 * group with recommended books. Extras: "group_id", "group_name".
 */
public class NovelShelfGroupActivity extends Activity {
    public String groupId;
    public String groupName;
    public String accountId;
    public RecyclerView contentView;
    public View emptyView;
    public TextView titleView;
    public TextView actionView;
    public GroupBookAdapter adapter;
    public final List<Long> selectedBooks = new ArrayList<>();
    public boolean multiSelect;
    public boolean editLaunched;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_shelf_group_activity);
        groupId = getIntent().getStringExtra("group_id");
        groupName = getIntent().getStringExtra("group_name");
        titleView = (TextView) findViewById(R.id.novel_shelf_group_title);
        titleView.setText(groupName);
        contentView = (RecyclerView) findViewById(R.id.novel_shelf_group_list);
        emptyView = findViewById(R.id.novel_shelf_group_empty);
        actionView = (TextView) findViewById(R.id.novel_shelf_group_action);
        contentView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupBookAdapter(new ShelfGroupActionListener(this));
        contentView.setAdapter(adapter);
        findViewById(R.id.novel_shelf_group_edit).setOnClickListener(new GroupConfirmClickListener(this));
        findViewById(R.id.novel_shelf_group_recommend).setOnClickListener(new GroupRecommendClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    /** Reads the group's books on the queue's worker; the group-list handler shows them on the main thread. */
    public void load() {
        new TaskWrapper("NovelShelfGroupLoad", true).submit(false, new ShelfDataFunction(this)).submit(true, new MarkMoreMenu(this)).cancel();
    }

    public void onBookChecked(long gid) {
        if (!selectedBooks.contains(gid)) {
            selectedBooks.add(gid);
        }
        updateTabs(this, buildTabs(this, adapter.data));
    }

    public void onBookUnchecked(long gid) {
        selectedBooks.remove(gid);
        updateTabs(this, buildTabs(this, adapter.data));
    }

    public static String getGroupId(NovelShelfGroupActivity activity) {
        return activity.groupId;
    }

    /** The key the screen's held list is found under: the account whose groups it shows. */
    public static String getKey(NovelShelfGroupActivity activity) {
        return activity.accountId;
    }

    public static void bindAdapter(NovelShelfGroupActivity activity, GroupBookAdapter adapter) {
        activity.adapter = adapter;
        activity.contentView.setAdapter(adapter);
    }

    public static String getGroupName(NovelShelfGroupActivity activity) {
        return activity.groupName;
    }

    public static Context getLaunchContext(NovelShelfGroupActivity activity) {
        return activity;
    }

    public static void setAccountId(NovelShelfGroupActivity activity, String accountId) {
        activity.accountId = accountId;
    }

    public static void onEditLaunched(NovelShelfGroupActivity activity) {
        activity.editLaunched = true;
    }

    public static View getContentView(NovelShelfGroupActivity activity) {
        return activity.contentView;
    }

    public static View getEmptyView(NovelShelfGroupActivity activity) {
        return activity.emptyView;
    }

    public static GroupBookAdapter getAdapter(NovelShelfGroupActivity activity) {
        return activity.adapter;
    }

    public static List<Long> getSelectedGroups(NovelShelfGroupActivity activity) {
        return activity.selectedBooks;
    }

    public static void setMultiSelect(NovelShelfGroupActivity activity, boolean multi) {
        activity.multiSelect = multi;
    }

    public static void showEmptyState(NovelShelfGroupActivity activity) {
        activity.contentView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.actionView.setText("");
    }

    /** The bottom line: the group's book count, and how many are checked. */
    public static String buildTabs(NovelShelfGroupActivity activity, List<?> items) {
        int count = items == null ? 0 : items.size();
        if (activity.selectedBooks.isEmpty()) {
            return activity.getString(R.string.novel_shelf_group_count, count);
        }
        return activity.getString(R.string.novel_shelf_group_selected, activity.selectedBooks.size(), count);
    }

    public static void updateTabs(NovelShelfGroupActivity activity, String tabs) {
        activity.actionView.setText(tabs);
    }

    /** Reloads the group (after it was changed elsewhere). */
    public static void openGroup(NovelShelfGroupActivity activity, String groupId) {
        activity.groupId = groupId;
        activity.load();
    }

    /** Fills the group with the shelf's recommended books. */
    public static void onRecommendClick(NovelShelfGroupActivity activity) {
        ShelfGroupManager.getInstance().ensureRecommendGroup();
        activity.load();
    }

    public static void openOnlineBook(NovelShelfGroupActivity activity, OnlineBookInfo info) {
        Book book = new Book();
        book.setGid(info.bookId);
        book.setName(info.title);
        book.setImage(info.imageUrl);
        NovelLauncher.openNovel(activity, book, "shelf_group", false);
    }

    /** Opens a downloaded book's file in the reader, as the shelf tab does. */
    public static void openOfflineBook(NovelShelfGroupActivity activity, OfflineUrlRecord record) {
        if (record == null || record.filePath == null || !new java.io.File(record.filePath).canRead()) {
            return;
        }
        NovelBookInfo bookInfo = new NovelBookInfo(String.valueOf(record.bookId), UrlCodec.decode(record.url), record.chapterCount, record.title, null, record.filePath, record.totalSize, record.expireTime);
        NovelReaderManager.getInstance().openBookInfo(activity, bookInfo, false);
    }

    /** The group's books by name, each with a check mark. */
    public static class GroupBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<NovelBookShelfItemInfo> data = new ArrayList<>();
        public final ShelfGroupActionListener listener;
        /** The gid of the book last tapped. */
        public long selectedId;

        public GroupBookAdapter(ShelfGroupActionListener listener) {
            this.listener = listener;
        }

        public void setData(List list) {
            data = list == null ? new ArrayList<NovelBookShelfItemInfo>() : list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.novel_shelf_group_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final NovelBookShelfItemInfo item = data.get(position);
            CheckBox check = (CheckBox) holder.itemView.findViewById(R.id.novel_shelf_group_item_check);
            check.setOnCheckedChangeListener(null);
            check.setText(item.mItemTitle);
            check.setChecked(listener.activity.selectedBooks.contains(item.mGid));
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    if (checked) {
                        listener.onItemChecked(item.mGid);
                    } else {
                        listener.onItemUnchecked(item.mGid);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
